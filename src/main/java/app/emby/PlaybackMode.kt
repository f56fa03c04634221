package app.emby

/**
 * How the server delivers a stream; value is the PlayMethod word the playback reports carry.
 */
enum class PlaybackMode(val value: String) {
    DIRECT_PLAY("DirectPlay"),
    DIRECT_STREAM("DirectStream"),
    TRANSCODE("Transcode"),
}
