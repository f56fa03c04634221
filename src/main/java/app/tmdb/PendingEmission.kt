/*
 * A data class that pairs a BucketKey with a count and a duration in milliseconds.
 */
package app.tmdb

data class PendingEmission(
    val key: BucketKey,
    val count: Int,
    val durationMillis: Long
)
