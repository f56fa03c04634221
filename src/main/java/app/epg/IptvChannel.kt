/*
 * Holds one IPTV channel record as an immutable value, with nullable favoriteAt and watchedAt
 * times.
 */
package app.epg

data class IptvChannel(
    val id: String,
    val sourceId: String,
    val name: String,
    val url: String,
    val tvgId: String,
    val tvgName: String,
    val logo: String,
    val group: String,
    val position: Int,
    val headersJson: String,
    val favoriteAt: Long?,
    val watchedAt: Long?
)
