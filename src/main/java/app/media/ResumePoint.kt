/*
 * Holds a resume position in seconds, with an optional duration and an optional ratio.
 */
package app.media

data class ResumePoint(val positionSeconds: Double, val durationSeconds: Double?, val ratio: Double?)
