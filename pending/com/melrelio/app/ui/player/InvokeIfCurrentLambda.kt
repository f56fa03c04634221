/*
 * Runs onMatch only if the view model still holds the captured id and the identical controller
 * instance.
 */
package com.melrelio.app.ui.player

class InvokeIfCurrentLambda(
    private val viewModel: PlayerViewModel,
    private val expectedId: Long,
    private val expectedTarget: PlayerController,
    private val onMatch: () -> Unit,
) {
    operator fun invoke() {
        if (viewModel.currentId == expectedId && viewModel.currentTarget === expectedTarget) onMatch()
    }
}
