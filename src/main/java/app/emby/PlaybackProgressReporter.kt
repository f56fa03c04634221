/*
 * Sends a single playback progress report. It builds the body with the client's buildProgressBody,
 * converts the position to ticks, puts the event name first, and POSTs the result to the sessions
 * progress endpoint.
 */
package app.emby

class PlaybackProgressReporter(
    private val event: PlaybackEvent,
    private val client: EmbyClient,
    private val label: String,
    private val mediaInfo: EmbyPlaybackInfo,
    private val mediaSource: EmbyMediaSource,
    private val playbackMode: PlaybackMode?,
    private val positionSeconds: Double,
    private val isPaused: Boolean,
) {
    suspend fun send() {
        // linkedMapOf keeps EventName first in insertion order. If the built body also has an
        // EventName key, putAll overwrites it.
        val params = linkedMapOf<String, Any?>("EventName" to event.eventName).apply {
            putAll(
                client.buildProgressBody(
                    label,
                    mediaInfo,
                    mediaSource,
                    playbackMode,
                    client.secondsToTicks(positionSeconds),
                    isPaused,
                )
            )
        }
        client.request(
            "POST",
            client.buildApiPath("/Sessions/Playing/Progress"),
            body = params,
            action = "report playback progress",
        )
    }
}
