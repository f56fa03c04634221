/*
 * Reducer returning a copy of PlayerState with the new playbackSpeed and a title that falls back
 * to the media's url when text is null.
 */
package com.melrelio.app.ui.player

import app.data.model.PlayableMedia

class SetTextAction(
    private val playbackSpeed: Float,
    private val text: String?,
    private val textSource: PlayableMedia,
) : (PlayerState) -> PlayerState {

    override fun invoke(current: PlayerState): PlayerState =
        current.copy(playbackSpeed = playbackSpeed, mediaTitle = text ?: textSource.url)
}
