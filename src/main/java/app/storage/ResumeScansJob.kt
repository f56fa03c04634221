/*
 * Asks LibraryScanRepository to retry external-storage downloads for the given session ids. It
 * logs a warning on failure but rethrows cancellation so the launching coroutine still stops.
 */
package app.storage

import app.library.scan.LibraryScanRepository
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class ResumeScansJob(
    private val provider: ExternalStorageManager,
    private val scanSet: Set<String>
) {
    suspend fun run() {
        try {
            LibraryScanRepository.getInstance(provider.context).retryExternalStorageDownloads(scanSet)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            HMLog.w("ExternalStorage", "Unable to resume storage scans", e)
        }
    }
}
