/*
 * Single-argument callback chosen by mode. Mode 0 applies a picked PlayerAudioTrack for a
 * PlayerActivity and then redraws its controls. Other modes place a Placeable at the origin of the
 * given placement scope.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.layout.Placeable

class AudioTrackSelectListener(
    private val mode: Int,
    private val target: Any?,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) = when (mode) {
        0 -> {
            val track = o as PlayerAudioTrack
            val activity = target as PlayerActivity
            activity.viewModel.run {
                analytics.trackAction("audio_track", values = mapOf("value" to "selected"))
                val providerTrackId = track.providerTrackId
                // Tracks with a provider id go through the view model's provider selection. Others
                // are logged and handed to the session's engine, and nothing happens without a
                // session.
                if (providerTrackId != null) {
                    selectProviderTrack(providerTrackId, mediaSourceRequest.subtitleTrackId)
                } else {
                    playback?.run {
                        logger.log(
                            "audio_selection",
                            "index=${track.trackIndex} automatic=" +
                                    "${track.id == PlayerAudioTrack.AUTO.id}",
                        )
                        engine?.selectAudioTrack(track)
                    }
                }
            }
            // The controls refresh after either path, from the current UI state or from a default
            // one when none is set yet.
            activity.updateControls(activity.viewModel.playerStateView.value ?: PlayerState())
        }
        else -> with(o as Placeable.PlacementScope) { (target as Placeable).placeRelative(0, 0) }
    }
}
