/*
 * Holds a file id and file path, compared by value.
 */
package app.playback.store

data class PlaybackIdentity(
    val fileId: String,
    val filePath: String
)
