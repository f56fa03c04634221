/*
 * Reads and writes video play progress through a DownloadRepository built on the app database's
 * video progress DAO. Reads suspend in the caller's coroutine. Writes are fire-and-forget on an IO
 * scope and return at once, so a caller cannot tell when or whether a save finished.
 */
package app.ui.compose

import app.data.DownloadRepository
import app.media.PlaybackSource
import app.model.VideoPlayProgress
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PlaybackCacheUtils {

    /**
     * SupervisorJob keeps one failed save from cancelling the scope, and the empty handler
     * swallows the exception, so failed writes are dropped silently.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    /**
     * Built on first use, so the application instance must exist by then.
     */
    private val downloadRepository by lazy {
        DownloadRepository(MediaLibraryDatabase.getDatabase(AppGlobal.context).videoProgressDao())
    }

    suspend fun loadCachedValue(cacheSource: PlaybackSource?, cacheKey: String?): VideoPlayProgress? {
        // Blank keys count as missing: "  " returns null without creating the repository or
        // touching the database.
        if (cacheSource == null || cacheKey == null || cacheKey.isBlank()) return null
        return downloadRepository.resolveSource(cacheSource, cacheKey)
    }

    fun saveProgress(cacheSource: PlaybackSource?, cacheKey: String?, positionSeconds: Double, durationSeconds: Double) {
        // A zero or negative position or duration skips the save entirely.
        if (cacheSource == null || cacheKey == null || cacheKey.isBlank() || positionSeconds <= 0.0 || durationSeconds <= 0.0) return
        ioScope.launch {
            // Stored under the same file id that loadCachedValue looks up, in milliseconds.
            val spec = DownloadRepository.toDownloadSpec(cacheSource)
            // Seconds become whole milliseconds by truncation, so 12.3456 s is stored as 12345.
            downloadRepository.recordProgress(
                spec.fileId, cacheKey, null, spec.filePath,
                (positionSeconds * 1000).toLong(), (durationSeconds * 1000).toLong()
            )
        }
    }
}
