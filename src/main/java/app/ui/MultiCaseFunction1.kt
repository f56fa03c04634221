/*
 * Adapts four unrelated callbacks to one single-argument function type, and the caseIndex fixed at
 * construction picks the branch. Each branch casts both the argument and the stored receivedObject
 * to the types it expects. A mismatched pairing therefore fails with a ClassCastException when the
 * function is called, not when it is built. Branch 1 runs a prepared SQL statement on the caller's
 * connection and maps every row to a LibraryScanJobEntity, using the DAO only for its date converter.
 * Branches 2 and 3 act on a player controls view and a download screen, and both return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.lifecycle.viewModelScope
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import app.cloud.files.deleteDownloadCoroutine
import app.model.MediaDownloadEntity
import app.model.LibraryScanJobEntity
import app.library.dao.ScanJobDao
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.player.PlayerControlsView
import kotlinx.coroutines.launch
import java.util.ArrayList
import app.data.access.DateConverter

/**
 * Function1 whose behaviour is selected by [caseIndex]: a selection callback, the query for pending
 * library scan jobs, a seek callback of the player controls and the deletion of a download.
 *
 * @param caseIndex The specific case to execute for the function.
 */
class MultiCaseFunction1(
    private val caseIndex: Int,
    private val receivedObject: Any?
) : (Any?) -> Any? {
    /**
     * Executes the predefined block of code corresponding to the `caseIndex`.
     */
    override fun invoke(p1: Any?): Any? {
        // Any caseIndex other than 0, 1 or 2 falls into the download-deletion branch, so an
        // out-of-range index is never rejected.
        when (caseIndex) {
            0 -> {
                // p1 must be a boxed Long; a null or any other type throws here, before the
                // manager is used.
                val longCurrentTime: Long = p1 as Long
                val selectionManager = receivedObject as SelectionManager
                // Whatever the registrar callback returns is passed back to the caller unchanged.
                return (SelectionManager::class.java.getDeclaredField("selectionRegistrar").apply { isAccessible = true }.get(selectionManager) as androidx.compose.foundation.text.selection.SelectionRegistrarImpl).afterSelectableUnsubscribe?.invoke(longCurrentTime)
            }
            1 -> {
                // The connection belongs to the caller; this branch only prepares a statement on
                // it and closes that statement again.
                val conn = p1 as SQLiteConnection
                val dao: ScanJobDao = receivedObject as ScanJobDao
                // Only jobs in the three listed statuses are returned, ordered by ascending
                // updated_at, so the job updated longest ago comes first; the single placeholder
                // is the row limit.
                val sql =
                    "\n        SELECT * FROM library_scan_jobs\n        WHERE status IN ('QUEUED', 'RUNNING', 'RETRYABLE_FAILED')\n        ORDER BY updated_at ASC\n        LIMIT ?\n        "
                // If prepare throws, the try block is never entered and there is no statement to
                // close.
                val _stmt: SQLiteStatement = conn.prepare(sql)
                try {
                    val _argIndex = 1
                    // Placeholder indices start at 1, and the limit is fixed at 8, so at most
                    // eight pending jobs come back per call.
                    _stmt.bindLong(_argIndex, 8)
                    // Column positions are looked up by name once, before any row is read, so the
                    // column order of SELECT * does not matter; a missing column throws, and the
                    // finally block still closes the statement.
                    val _columnIndexOfJobId = getColumnIndexOrThrow(_stmt, "job_id")
                    val _columnIndexOfSectionId = getColumnIndexOrThrow(_stmt, "section_id")
                    val _columnIndexOfSectionName = getColumnIndexOrThrow(_stmt, "section_name")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    val _columnIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfTriggerSource = getColumnIndexOrThrow(_stmt, "trigger_source")
                    val _columnIndexOfScanMode = getColumnIndexOrThrow(_stmt, "scan_mode")
                    val _columnIndexOfForceFullScan = getColumnIndexOrThrow(_stmt, "force_full_scan")
                    val _columnIndexOfRetryCount = getColumnIndexOrThrow(_stmt, "retry_count")
                    val _columnIndexOfRetryLimit = getColumnIndexOrThrow(_stmt, "retry_limit")
                    val _columnIndexOfDiscoveredFiles = getColumnIndexOrThrow(
                        _stmt,
                        "discovered_files"
                    )
                    val _columnIndexOfRecognizedFiles = getColumnIndexOrThrow(
                        _stmt,
                        "recognized_files"
                    )
                    val _columnIndexOfScrapedFileCount = getColumnIndexOrThrow(
                        _stmt,
                        "scraped_file_count"
                    )
                    val _columnIndexOfScrapedMedias = getColumnIndexOrThrow(_stmt, "scraped_medias")
                    val _columnIndexOfScrapedEpisodes = getColumnIndexOrThrow(
                        _stmt,
                        "scraped_episodes"
                    )
                    val _columnIndexOfCurrentFolderName = getColumnIndexOrThrow(
                        _stmt,
                        "current_folder_name"
                    )
                    val _columnIndexOfLastError = getColumnIndexOrThrow(_stmt, "last_error")
                    val _columnIndexOfStartFolderId = getColumnIndexOrThrow(_stmt, "start_folder_id")
                    val _columnIndexOfStartFolderPath =
                        getColumnIndexOrThrow(_stmt, "start_folder_path")
                    val _columnIndexOfStartFolderSourceType =
                        getColumnIndexOrThrow(_stmt, "start_folder_source_type")
                    val _columnIndexOfStartFolderSourceId =
                        getColumnIndexOrThrow(_stmt, "start_folder_source_id")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _columnIndexOfStartedAt = getColumnIndexOrThrow(_stmt, "started_at")
                    val _columnIndexOfFinishedAt = getColumnIndexOrThrow(_stmt, "finished_at")
                    // An empty table, or no job in a matching status, yields an empty list, never
                    // null.
                    val _result = ArrayList<LibraryScanJobEntity>()
                    // step moves to the next row and returns false once the rows are used up,
                    // which ends the loop.
                    while (_stmt.step()) {
                        val _item: LibraryScanJobEntity
                        // Each text column is checked with isNull first, so a SQL NULL becomes a
                        // Kotlin null instead of being read as text.
                        val _tmpJobId: String?
                        if (_stmt.isNull(_columnIndexOfJobId)) {
                            _tmpJobId = null
                        } else {
                            _tmpJobId = _stmt.getText(_columnIndexOfJobId)
                        }
                        val _tmpSectionId: String?
                        if (_stmt.isNull(_columnIndexOfSectionId)) {
                            _tmpSectionId = null
                        } else {
                            _tmpSectionId = _stmt.getText(_columnIndexOfSectionId)
                        }
                        val _tmpSectionName: String?
                        if (_stmt.isNull(_columnIndexOfSectionName)) {
                            _tmpSectionName = null
                        } else {
                            _tmpSectionName = _stmt.getText(_columnIndexOfSectionName)
                        }
                        val _tmpMediaType: String?
                        if (_stmt.isNull(_columnIndexOfMediaType)) {
                            _tmpMediaType = null
                        } else {
                            _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
                        }
                        val _tmpStatus: String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpTriggerSource: String?
                        if (_stmt.isNull(_columnIndexOfTriggerSource)) {
                            _tmpTriggerSource = null
                        } else {
                            _tmpTriggerSource = _stmt.getText(_columnIndexOfTriggerSource)
                        }
                        val _tmpScanMode: String?
                        if (_stmt.isNull(_columnIndexOfScanMode)) {
                            _tmpScanMode = null
                        } else {
                            _tmpScanMode = _stmt.getText(_columnIndexOfScanMode)
                        }
                        val _tmpForceFullScan: Boolean
                        val _tmp: Int
                        // The flag is read without a null check; a stored 0 gives false, and any
                        // other value, such as 1 or 2, gives true.
                        _tmp = _stmt.getLong(_columnIndexOfForceFullScan).toInt()
                        _tmpForceFullScan = _tmp != 0
                        val _tmpRetryCount: Int
                        // Counters are read as 64-bit values and narrowed with toInt, which keeps
                        // only the low 32 bits when a stored value exceeds the Int range.
                        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                        val _tmpRetryLimit: Int
                        _tmpRetryLimit = _stmt.getLong(_columnIndexOfRetryLimit).toInt()
                        val _tmpDiscoveredFiles: Int
                        _tmpDiscoveredFiles = _stmt.getLong(_columnIndexOfDiscoveredFiles).toInt()
                        val _tmpRecognizedFiles: Int
                        _tmpRecognizedFiles = _stmt.getLong(_columnIndexOfRecognizedFiles).toInt()
                        val _tmpScrapedFileCount: Int
                        _tmpScrapedFileCount = _stmt.getLong(_columnIndexOfScrapedFileCount).toInt()
                        val _tmpScrapedMedias: Int
                        _tmpScrapedMedias = _stmt.getLong(_columnIndexOfScrapedMedias).toInt()
                        val _tmpScrapedEpisodes: Int
                        _tmpScrapedEpisodes = _stmt.getLong(_columnIndexOfScrapedEpisodes).toInt()
                        val _tmpCurrentFolderName: String?
                        if (_stmt.isNull(_columnIndexOfCurrentFolderName)) {
                            _tmpCurrentFolderName = null
                        } else {
                            _tmpCurrentFolderName = _stmt.getText(_columnIndexOfCurrentFolderName)
                        }
                        val _tmpLastError: String?
                        if (_stmt.isNull(_columnIndexOfLastError)) {
                            _tmpLastError = null
                        } else {
                            _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                        }
                        val _tmpStartFolderId: String?
                        if (_stmt.isNull(_columnIndexOfStartFolderId)) {
                            _tmpStartFolderId = null
                        } else {
                            _tmpStartFolderId = _stmt.getText(_columnIndexOfStartFolderId)
                        }
                        val _tmpStartFolderPath: String?
                        if (_stmt.isNull(_columnIndexOfStartFolderPath)) {
                            _tmpStartFolderPath = null
                        } else {
                            _tmpStartFolderPath = _stmt.getText(_columnIndexOfStartFolderPath)
                        }
                        val _tmpStartFolderSourceType: String?
                        if (_stmt.isNull(_columnIndexOfStartFolderSourceType)) {
                            _tmpStartFolderSourceType = null
                        } else {
                            _tmpStartFolderSourceType = _stmt.getText(
                                _columnIndexOfStartFolderSourceType
                            )
                        }
                        val _tmpStartFolderSourceId: String?
                        if (_stmt.isNull(_columnIndexOfStartFolderSourceId)) {
                            _tmpStartFolderSourceId = null
                        } else {
                            _tmpStartFolderSourceId = _stmt.getText(_columnIndexOfStartFolderSourceId)
                        }
                        // Each timestamp is read as a nullable Long and turned into a Date by the
                        // DAO's converter, which is handed null when the column is NULL.
                        val _tmpCreatedAt: java.util.Date?
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp_1)
                        val _tmpUpdatedAt: java.util.Date?
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = DateConverter.fromTimestamp(_tmp_2)
                        val _tmpStartedAt: java.util.Date?
                        val _tmp_3: Long?
                        if (_stmt.isNull(_columnIndexOfStartedAt)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getLong(_columnIndexOfStartedAt)
                        }
                        _tmpStartedAt = DateConverter.fromTimestamp(_tmp_3)
                        val _tmpFinishedAt: java.util.Date?
                        val _tmp_4: Long?
                        if (_stmt.isNull(_columnIndexOfFinishedAt)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getLong(_columnIndexOfFinishedAt)
                        }
                        _tmpFinishedAt = DateConverter.fromTimestamp(_tmp_4)
                        // Every value read above is passed to the constructor by name, so the
                        // order of the reads does not have to follow the parameter order.
                        _item = LibraryScanJobEntity(
                            jobId = _tmpJobId!!,
                            sectionId = _tmpSectionId!!,
                            sectionName = _tmpSectionName!!,
                            mediaType = _tmpMediaType!!,
                            status = _tmpStatus!!,
                            triggerSource = _tmpTriggerSource!!,
                            scanMode = _tmpScanMode!!,
                            forceFullScan = _tmpForceFullScan,
                            retryCount = _tmpRetryCount,
                            retryLimit = _tmpRetryLimit,
                            discoveredFiles = _tmpDiscoveredFiles,
                            recognizedFiles = _tmpRecognizedFiles,
                            scrapedFileCount = _tmpScrapedFileCount,
                            scrapedMedias = _tmpScrapedMedias,
                            scrapedEpisodes = _tmpScrapedEpisodes,
                            currentFolderName = _tmpCurrentFolderName,
                            lastError = _tmpLastError,
                            startFolderId = _tmpStartFolderId,
                            startFolderPath = _tmpStartFolderPath,
                            startFolderSourceType = _tmpStartFolderSourceType,
                            startFolderSourceId = _tmpStartFolderSourceId,
                            createdAt = _tmpCreatedAt!!,
                            updatedAt = _tmpUpdatedAt!!,
                            startedAt = _tmpStartedAt,
                            finishedAt = _tmpFinishedAt,
                        )
                        _result.add(_item)
                    }
                    // The list is returned from inside try, so the finally block closes the
                    // statement both after a normal read and when a read throws.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            2 -> {
                // delta is a fraction of the track, and multiplying it by the duration turns it
                // into a position; for example, 0.25 of a duration of 200 seeks to 50.
                val delta: Float = p1 as Float

                val controls = receivedObject as PlayerControlsView
                // The listener is read once into a local, so the null check and the call use the
                // same instance; with no listener set, the seek is dropped.
                val seek = controls.onSeekListener
                if (seek != null) {
                    seek.invoke(delta * controls.playbackState.duration)
                }

                // Branches that only act return Unit, so every path yields a value for the Any?
                // result.
                return Unit
            }
            else -> {
                // Only the item's fileId is passed on; the deletion itself runs inside
                // DeleteDownloadCoroutine.
                val item: MediaDownloadEntity = p1 as MediaDownloadEntity
                val vm = (receivedObject as DownloadManagementActivity).viewModel
                val fileId: String = item.fileId
                // Launching in viewModelScope ties the deletion to the view model's lifetime, so
                // clearing the view model cancels it; invoke returns before the deletion finishes.
                vm.viewModelScope.launch { deleteDownloadCoroutine(vm, fileId) }

                return Unit
            }
        }
    }

}
