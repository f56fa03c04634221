/*
 * Reducer that sets the track size and label, falling back to the media file's display label when
 * no explicit label is given.
 */
package com.melrelio.app.ui.player

import app.util.format.SeasonInfo

class SetTrackLabelUpdate(
    private val trackSize: Float,
    private val trackLabel: String?,
    private val mediaFile: SeasonInfo
) : (PlayerState) -> PlayerState {

    override fun invoke(state: PlayerState): PlayerState {
        val label = trackLabel ?: mediaFile.displayLabel()
        return state.copy(playbackSpeed = trackSize, mediaTitle = label)
    }
}
