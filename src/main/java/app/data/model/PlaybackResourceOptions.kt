/*
 * Start offset in seconds and optional resolution; DEFAULT starts at zero with no preference.
 */
package app.data.model

data class PlaybackResourceOptions(
    val startPositionSec: Double,
    val preferredResolution: VideoResolution?
) {
    companion object {
        val DEFAULT = PlaybackResourceOptions(0.0, null)
    }
}
