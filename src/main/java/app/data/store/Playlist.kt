package app.data.store

/**
 * A parsed M3U playlist: its channels in file order and the EPG URL its header names, if any.
 */
data class Playlist(val channels: List<IptvChannel>, val epgUrl: String?)
