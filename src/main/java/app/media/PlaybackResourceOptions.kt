/*
 * Playback start options, defaulting to position zero with no preferred resolution.
 */
package app.media

data class PlaybackResourceOptions(
    val startPositionSec: Double = 0.0,
    val preferredResolution: VideoResolution? = null,
) {
    companion object {
        val DEFAULT = PlaybackResourceOptions()
    }
}
