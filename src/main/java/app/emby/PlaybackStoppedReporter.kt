/*
 * Tells the server playback has stopped by POSTing a progress body to /Sessions/Playing/Stopped.
 */
package app.emby

//停止播放上报
class PlaybackStoppedReporter(
    private val client: EmbyClient,
    private val sessionId: String,
    private val item: EmbyPlaybackInfo,
    private val mediaSource: EmbyMediaSource,
    private val playMethod: PlaybackMode?,
    private val playbackPosition: Double
) {
    suspend fun report() {
        // The position arrives in seconds and is converted to ticks for the body.
        val ticks = client.secondsToTicks(playbackPosition)
        val dto = client.buildProgressBody(sessionId, item, mediaSource, playMethod, ticks, false)
        val url = client.buildApiPath("/Sessions/Playing/Stopped")
        client.request("POST", url, body = dto, action = "report playback stopped")
    }
}
