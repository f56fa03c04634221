/*
 * Saved playback position in seconds, with optional total duration and progress ratio.
 */
package app.data.model

data class ResumePoint(
    val positionSeconds: Double,
    val durationSeconds: Double?,
    val ratio: Double?
)
