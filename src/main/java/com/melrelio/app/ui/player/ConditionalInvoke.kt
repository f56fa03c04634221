/*
 * Gates an action on the view model still playing the given generation and session.
 */
package com.melrelio.app.ui.player

/**
 * Runs [action] only while [generation] and [session] are still the ones the view model
 * is currently playing.
 */
suspend fun PlayerViewModel.conditionalInvoke(
    generation: Long, session: PlayerController, action: () -> Unit,
) {
    // The controller check is by reference, so a different but equal controller fails.
    if (preparationGeneration == generation && playback === session) {
        action()
    }
}
