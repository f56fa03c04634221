package app.data.store

/**
 * Elements of channels are untyped, so callers must cast them.
 */
data class Playlist(val channels: List<*>, val epgUrl: String?)
