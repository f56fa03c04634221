/*
 * Wraps a PlayerViewModel as a no-argument function that calls its stop method when invoked.
 */
package com.melrelio.app.ui.player

/** Callable reference to [PlayerViewModel.stop] on the given view model. */
class ViewModelStopReference(private val receiver: PlayerViewModel) : Function0<Unit> {
    override fun invoke() { receiver.stopPlayback() }
}
