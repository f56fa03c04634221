/*
 * An IPTV channel row with playlist metadata and optional favorite and watched timestamps.
 */
package app.data.store

data class IptvChannel(val id: String, val sourceId: String, val name: String, val url: String, val tvgId: String, val tvgName: String, val logo: String, val group: String, val position: Int, val headersJson: String, val favoriteAt: Long? = null, val watchedAt: Long? = null)
