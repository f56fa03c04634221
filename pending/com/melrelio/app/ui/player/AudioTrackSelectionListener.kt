/*
 * Applies a chosen audio track: it records telemetry, then sends tracks with a provider id to a
 * stream switch and all other tracks to the current engine.
 */
package com.melrelio.app.ui.player

class AudioTrackSelectionListener(private val activity: PlayerActivity) : (PlayerAudioTrack) -> Unit {
    override fun invoke(t: PlayerAudioTrack) {
        val vm = activity.viewModel
        vm.playbackTelemetry.recordEvent("audio_track", properties = mapOf("value" to "selected"))
        val providerTrackId = t.providerTrackId
        if (providerTrackId != null) {
            vm.selectProviderStream(providerTrackId, vm.providerKey.providerId)
        } else {
            // With no player or no engine, the choice is silently dropped.
            vm.player?.apply {
                eventLog.log("audio_selection", "index=${t.trackIndex} automatic=${t.id == PlayerAudioTrack.AUTO.id}")
                engine?.selectAudioTrack(t)
            }
        }
    }
}
