/*
 * Stores a source's playlist URL with optional EPG location, refresh time and fetch metadata.
 */
package app.epg

data class IptvSourceConfig(
    val m3uUrl: String,
    val epgUrl: String? = null,
    val lastRefreshAt: Long? = null,
    val epgFile: String? = null,
    val epgEtag: String? = null,
    val epgLastModified: String? = null,
) {
    /**
     * Only the "file:" prefix counts, so an http URL is never local.
     */
    fun isLocalFile(): Boolean {
        return m3uUrl.startsWith("file:")
    }
}
