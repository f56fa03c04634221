/*
 * Saves a playback position through the BackgroundTasks repository, keyed by the file path and id
 * derived from the media.
 */
package app.mediadetail

import app.data.model.PlayableMedia
import app.playback.store.PlaybackRepository

class ProgressSaver(
    val media: PlayableMedia,
    val sourcePath: String,
    val positionSeconds: Double,
    val durationSeconds: Double,
) {
    suspend fun save() {
        val repository: PlaybackRepository = BackgroundTasks.repository
        val identity = PlaybackRepository.identityOf(media)
        // toLong truncates the seconds, so 12.9 becomes 12; a missing title is stored as "Unknown
        // File".
        repository.saveProgress(
            identity.filePath,
            sourcePath,
            media.title ?: "Unknown File",
            identity.fileId,
            positionSeconds.toLong(),
            durationSeconds.toLong(),
            media.durationMs
        )
    }
}
