/*
 * Reports that playback has started. It POSTs a progress-style body, built by the client at the
 * clamped position, to the sessions playing endpoint.
 */
package app.emby

import kotlin.ranges.coerceAtLeast

class PlaybackStartReporter(
    private val client: EmbyClient,
    private val label: String,
    private val mediaInfo: EmbyPlaybackInfo,
    private val mediaSource: EmbyMediaSource,
    private val playbackMode: PlaybackMode?,
    private val positionSeconds: Double,
) {
    suspend fun report() {
        // Negative positions are clamped, so -3.5 seconds is sent as 0 ticks.
        val position = positionSeconds.coerceAtLeast(0.0)
        val ticks = client.secondsToTicks(position)
        // The start report always passes false as the last argument, the paused flag in the
        // progress reporter's call.
        val params = client.buildProgressBody(
            label,
            mediaInfo,
            mediaSource,
            playbackMode,
            ticks,
            false,
        )
        client.request(
            "POST",
            client.buildApiPath("/Sessions/Playing"),
            body = params,
            action = "report playback start",
        )
    }
}
