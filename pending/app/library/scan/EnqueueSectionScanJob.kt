/*
 * Asks the folder DAO to enqueue a scan for one section on the IO dispatcher, logging any failure
 * instead of throwing it.
 */
package app.library.scan

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnqueueSectionScanJob(
    private val repository: LibraryScanRepository,
    private val sectionKey: String,
) {

    suspend fun run() {
        // runCatching stops an enqueue error from reaching the caller, so run always completes
        // normally.
        runCatching {
            withContext(Dispatchers.IO) {
                repository.folderDao.enqueueScan(
                    sectionKey,
                )
            }
        }.onFailure { error ->
            HMLog.e(TAG, "Failed to enqueue section scan: $sectionKey", error)
        }
    }

    private companion object {
        /**
         * Tag for the failure log line.
         */
        const val TAG = "ExampleAppLibraryScan"
    }
}
