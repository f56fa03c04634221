/*
 * A suspend action that stores a playback position for a file in the progress repository, keyed by
 * the id and path derived from that file.
 */
package app.ui.compose

import app.data.ProgressRepository
import app.media.PlaybackSource
import kotlinx.coroutines.CoroutineScope

class SaveProgressAction(
    val file: PlaybackSource,
    val sourceId: String,
    val position: Double,
    val duration: Double
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = PlaybackCacheUtils.progressRepository
        // toLong truncates, so 12.9 seconds is stored as 12, and a null file name is stored as
        // "Unknown File".
        val positionSeconds = position.toLong()
        val durationSeconds = duration.toLong()
        val identity = ProgressRepository.identify(file)
        val name = file.name ?: "Unknown File"
        val size = file.size
        repository.updateProgress(
            identity.id,
            sourceId,
            name,
            identity.path,
            positionSeconds,
            durationSeconds,
            size
        )
    }
}
