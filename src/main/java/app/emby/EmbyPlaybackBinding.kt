/*
 * Pairs a chosen media source with the playback mode to use for it.
 */
package app.emby

data class EmbyPlaybackBinding(
    val mediaSource: EmbyMediaSource,
    val playMethod: PlaybackMode
)
