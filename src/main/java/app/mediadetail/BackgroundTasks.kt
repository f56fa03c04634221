/*
 * Reads and records playback progress for a media item through a PlaybackRepository built lazily
 * on the library scan folder DAO. Reads run in the caller's coroutine. Writes are launched on a
 * process-wide IO scope and are not awaited.
 */
package app.mediadetail

import app.data.model.PlayableMedia
import app.playback.store.PlaybackProgress
import app.playback.store.PlaybackRepository
import app.library.scan.LibraryScanRepository
import com.melrelio.app.AppGlobal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object BackgroundTasks {
    /**
     * The SupervisorJob keeps one failed write from cancelling the scope and every later write.
     */
    private val ratingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val service by lazy { PlaybackRepository(LibraryScanRepository.getInstance(AppGlobal.instance).folderDao) }

    /**
     * Returns null without querying when the item is null or the group token is null or blank.
     */
    suspend fun fetchRatings(ref: PlayableMedia?, groupToken: String?) =
        if (ref == null || groupToken.isNullOrBlank()) null
        else service.findLatestProgress(ref, groupToken)

    fun launchRatingUpdate(info: PlayableMedia?, groupToken: String?, currentSec: Double, durationSec: Double) {
        // A missing item, a blank token, or a zero or negative position or duration is dropped
        // without any write.
        if (info == null || groupToken.isNullOrBlank() || currentSec <= 0 || durationSec <= 0) return
        ratingScope.launch {
            service.trackPlaybackProgress(PlaybackProgress(
                ref = info,
                relativePath = groupToken,
                positionSeconds = currentSec,
                durationSeconds = durationSec,
                watchedAtMillis = System.currentTimeMillis()
            ))
        }
    }
}
