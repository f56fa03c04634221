/*
 * Stops playback on the view model when invoked as a no-argument callback.
 */
package com.melrelio.app.ui.player

internal class PlayerStopAction(
    private val viewModel: PlayerViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.stopPlayback()
    }
}
