/*
 * Holds a download filter together with a count and a duration in milliseconds.
 */
package app.support

data class PendingEmission(
    val key: DownloadFilter,
    val count: Int,
    val durationMillis: Long,
)
