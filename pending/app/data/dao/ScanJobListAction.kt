/*
 * Holds two callbacks selected by kind. Kind 0 runs on a SQLite connection and reads the 20 most
 * recently updated rows of library_scan_jobs into a list of ScrapeResult, newest first, mapping
 * each column by name. Any other kind reacts to a chosen MediaSortField on a
 * MediaVideoListActivity by updating the view model's sort and scrolling the list back to the top.
 * The query branch closes its prepared statement before returning, so the list it hands back is
 * fully built and holds no open cursor.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.database.entity.ScrapeResult
import app.feed.MediaSortField
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class ScanJobListAction(val kind: Int, val target: Any?) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = input as SQLiteConnection
                // The LIMIT is a bound parameter rather than inlined text, and it is filled in
                // just below.
                val statement = connection.prepare("\n        SELECT * FROM library_scan_jobs\n        ORDER BY updated_at DESC\n        LIMIT ?\n        ")
                // At most 20 jobs are returned; a table with fewer rows, or none, gives a shorter
                // or empty list.
                val limit = 20L
                try {
                    statement.bindLong(1, limit)
                    // Indices are resolved once by column name before stepping, so table column
                    // order doesn't matter, and a missing column throws before any row is read.
                    val jobIdIndex = getColumnIndexOrThrow(statement, "job_id")
                    val sectionIdIndex = getColumnIndexOrThrow(statement, "section_id")
                    val sectionNameIndex = getColumnIndexOrThrow(statement, "section_name")
                    val mediaTypeIndex = getColumnIndexOrThrow(statement, "media_type")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val triggerSourceIndex = getColumnIndexOrThrow(statement, "trigger_source")
                    val scanModeIndex = getColumnIndexOrThrow(statement, "scan_mode")
                    val forceFullScanIndex = getColumnIndexOrThrow(statement, "force_full_scan")
                    val retryCountIndex = getColumnIndexOrThrow(statement, "retry_count")
                    val retryLimitIndex = getColumnIndexOrThrow(statement, "retry_limit")
                    val discoveredFilesIndex = getColumnIndexOrThrow(statement, "discovered_files")
                    val recognizedFilesIndex = getColumnIndexOrThrow(statement, "recognized_files")
                    val scrapedFileCountIndex = getColumnIndexOrThrow(statement, "scraped_file_count")
                    val scrapedMediasIndex = getColumnIndexOrThrow(statement, "scraped_medias")
                    val scrapedEpisodesIndex = getColumnIndexOrThrow(statement, "scraped_episodes")
                    val currentFolderNameIndex = getColumnIndexOrThrow(statement, "current_folder_name")
                    val lastErrorIndex = getColumnIndexOrThrow(statement, "last_error")
                    val startFolderIdIndex = getColumnIndexOrThrow(statement, "start_folder_id")
                    val startFolderPathIndex = getColumnIndexOrThrow(statement, "start_folder_path")
                    val startFolderSourceTypeIndex = getColumnIndexOrThrow(statement, "start_folder_source_type")
                    val startFolderSourceIdIndex = getColumnIndexOrThrow(statement, "start_folder_source_id")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")
                    val updatedAtIndex = getColumnIndexOrThrow(statement, "updated_at")
                    val startedAtIndex = getColumnIndexOrThrow(statement, "started_at")
                    val finishedAtIndex = getColumnIndexOrThrow(statement, "finished_at")
                    val list = ArrayList<ScrapeResult>()
                    // Each step advances one row, and false means the result set is exhausted.
                    while (statement.step()) {
                        // Text columns are checked for NULL first and become Kotlin null, so
                        // ScrapeResult receives nullable strings for all of them.
                        val jobId = if (statement.isNull(jobIdIndex)) null else statement.getText(jobIdIndex)
                        val sectionId = if (statement.isNull(sectionIdIndex)) null else statement.getText(sectionIdIndex)
                        val sectionName = if (statement.isNull(sectionNameIndex)) null else statement.getText(sectionNameIndex)
                        val mediaType = if (statement.isNull(mediaTypeIndex)) null else statement.getText(mediaTypeIndex)
                        val status = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                        val triggerSource =
                            if (statement.isNull(triggerSourceIndex)) null else statement.getText(triggerSourceIndex)
                        val scanMode = if (statement.isNull(scanModeIndex)) null else statement.getText(scanModeIndex)
                        // Integer columns are read without a NULL check; forceFullScan treats any
                        // nonzero value as true, e.g. 1 or 2 give true and 0 gives false.
                        val forceFullScan = statement.getLong(forceFullScanIndex).toInt() != 0
                        // Counts are read as 64-bit values and narrowed with toInt(), which keeps
                        // only the low 32 bits of anything outside the Int range.
                        val retryCount = statement.getLong(retryCountIndex).toInt()
                        val retryLimit = statement.getLong(retryLimitIndex).toInt()
                        val discoveredFiles = statement.getLong(discoveredFilesIndex).toInt()
                        val recognizedFiles = statement.getLong(recognizedFilesIndex).toInt()
                        val scrapedFileCount = statement.getLong(scrapedFileCountIndex).toInt()
                        val scrapedMedias = statement.getLong(scrapedMediasIndex).toInt()
                        val scrapedEpisodes = statement.getLong(scrapedEpisodesIndex).toInt()
                        val currentFolderName =
                            if (statement.isNull(currentFolderNameIndex)) null else statement.getText(currentFolderNameIndex)
                        val lastError = if (statement.isNull(lastErrorIndex)) null else statement.getText(lastErrorIndex)
                        val startFolderId =
                            if (statement.isNull(startFolderIdIndex)) null else statement.getText(startFolderIdIndex)
                        val startFolderPath =
                            if (statement.isNull(startFolderPathIndex)) null else statement.getText(startFolderPathIndex)
                        val startFolderSourceType = if (statement.isNull(startFolderSourceTypeIndex)) null
                        else statement.getText(startFolderSourceTypeIndex)
                        val startFolderSourceId = if (statement.isNull(startFolderSourceIdIndex)) null
                        else statement.getText(startFolderSourceIdIndex)
                        // A NULL timestamp is passed to DateConverter.fromTimestamp as null rather than
                        // read as a number.
                        val createdAt = DateConverter.fromTimestamp(
                            if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        )
                        val updatedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                        )
                        val startedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(startedAtIndex)) null else statement.getLong(startedAtIndex)
                        )
                        val finishedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(finishedAtIndex)) null else statement.getLong(finishedAtIndex)
                        )
                        // Arguments are passed by position, so their order must match the
                        // ScrapeResult constructor; reordering either side would silently swap
                        // same-typed fields such as the counts or folder strings.
                        list.add(
                            ScrapeResult(
                                jobId, sectionId, sectionName, mediaType, status, triggerSource, scanMode,
                                forceFullScan, retryCount, retryLimit, discoveredFiles, recognizedFiles,
                                scrapedFileCount, scrapedMedias, scrapedEpisodes, currentFolderName, lastError,
                                startFolderId, startFolderPath, startFolderSourceType, startFolderSourceId,
                                createdAt, updatedAt, startedAt, finishedAt
                            )
                        )
                    }
                    // The list is the value of the try block, and the finally block still closes
                    // the statement before that value leaves the branch.
                    list
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a row
                    // read throws.
                    statement.close()
                }
            }
            else -> {
                val field = input as MediaSortField
                val activity = target as MediaVideoListActivity
                val viewModel = activity.viewModel
                // Selecting the current field flips the direction; a new field starts ascending only for NAME
                if (field == viewModel.currentSort.value) {
                    // A null sortAscending counts as false, so toggling from that state applies
                    // ascending.
                    val ascending = viewModel.sortAscending.value as Boolean?
                    viewModel.applySort(field, !(ascending ?: false))
                } else {
                    viewModel.applySort(field, field == MediaSortField.NAME)
                }
                // Scrolling to position 0 after applying the sort shows the list from its first
                // item in the new order.
                activity.binding.videoList.scrollToPosition(0)
                Unit
            }
        }
    }
}
