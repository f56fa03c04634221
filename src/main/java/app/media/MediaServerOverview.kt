/*
 * Server statistics in which every field except latency may be unknown.
 */
package app.media

data class MediaServerOverview(
    val latencyMs: Long,
    val movieCount: Int? = null,
    val seriesCount: Int? = null,
    val libraryCount: Int? = null,
    val songCount: Int? = null,
    val playingCount: Int? = null,
    val version: String? = null,
    val videoCount: Int? = null
) {
    /**
     * Returns a copy, leaving this instance unchanged.
     */
    fun withLatency(latency: Long): MediaServerOverview {
        return copy(latencyMs = latency)
    }
}
