/*
 * After 500 ms, clears the busy flag, but only if the view model's token is unchanged.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

internal class DelayedResetLambda(
    private val expectedToken: Long,
    private val viewModel: PlayerViewModel
) {
    suspend fun run() {
        delay(500L)
        if (expectedToken == viewModel.token) {
            viewModel.busy = false
        }
    }
}
