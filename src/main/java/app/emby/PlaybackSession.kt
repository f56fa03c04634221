package app.emby

/**
 * Mutable state starts unprepared, not completed and not paused, with progress at 0.0.
 */
class PlaybackSession(
    val sourceKey: String,
    val itemId: String,
    val client: EmbyClient,
    val playbackInfo: EmbyPlaybackInfo,
    var mediaSource: EmbyMediaSource,
    val bindings: Map<String, EmbyPlaybackBinding>) {

    var playMethod: PlaybackMode? = null
    var isPaused: Boolean = false
    var isPrepared: Boolean = false
    var isCompleted: Boolean = false
    var progress: Double = 0.0
}
