package app.emby

//停止播放上报
class PlaybackStoppedReporter(
    private val client: EmbyClient,
    private val sessionId: String,
    private val item: LibraryNode,
    private val mediaSource: EmbyMediaSource,
    private val playMethod: PlaybackMode,
    private val playbackPosition: Double
) {
    suspend fun report() {
        val ticks = client.secondsToTicks(playbackPosition)
        val dto = client.buildPlaybackReport(
            sessionId = sessionId,
            item = item,
            mediaSource = mediaSource,
            playMethod = playMethod,
            positionTicks = ticks,
            playing = false
        )
        // The stop report always goes to this fixed session endpoint.
        val url = client.buildApiPath("/Sessions/Playing/Stopped")
        client.executeRequest(
            method = "POST",
            url = url,
            body = dto,
            label = "report playback stopped"
        )
    }
}
