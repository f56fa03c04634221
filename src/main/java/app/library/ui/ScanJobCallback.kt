/*
 * One callable serves two unrelated jobs, and the constructor's kind picks the branch. The owner
 * and argument are cast differently in each branch: kind 0 expects the poster-wall fragment and a
 * HomeMedia, and input must be a PlaybackRecord. Any other kind expects a ScanJobDaoImpl as owner
 * and a String? job id, with input as the open SQLite connection. Passing mismatched types fails
 * with ClassCastException. The database branch returns the mapped LibraryScanJobEntity or null,
 * and the fragment branch returns Unit.
 */
package app.library.ui

import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import app.data.access.DateConverter
import app.library.dao.ScanJobDaoImpl
import app.media.PlaybackRecord
import app.model.LibraryScanJobEntity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import kotlinx.coroutines.launch

/**
 * Shared callback: kind 0 reacts to a playback record on the poster wall,
 * any other kind loads a single scan job by its id.
 */
class ScanJobCallback(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // This bare cast only checks the type; a non-PlaybackRecord input throws here
                // before any refresh starts.
                input as PlaybackRecord
                val fragment = owner as HomeLibraryPosterWallFragment
                val media = argument as HomeMedia
                // Launching in the view lifecycle scope ties the refresh coroutine to the
                // fragment's view, so it is cancelled when the view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.refresh()
                }
                return Unit
            }
            else -> {
                val connection = input as SQLiteConnection
                val converter = (owner as ScanJobDaoImpl).converters
                val statement: SQLiteStatement =
                    connection.prepare("SELECT * FROM library_scan_jobs WHERE job_id = ? LIMIT 1")
                val jobId = argument as String?
                try {
                    // Under standard SQL, "job_id = ?" bound to NULL matches no row, so a null id
                    // ends with a null result.
                    if (jobId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, jobId)
                    }
                    // Column positions are looked up by name, so the table's column order does not
                    // matter; a missing column throws before any row is read.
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
                    val startFolderSourceTypeIndex =
                        getColumnIndexOrThrow(statement, "start_folder_source_type")
                    val startFolderSourceIdIndex =
                        getColumnIndexOrThrow(statement, "start_folder_source_id")
                    val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")
                    val updatedAtIndex = getColumnIndexOrThrow(statement, "updated_at")
                    val startedAtIndex = getColumnIndexOrThrow(statement, "started_at")
                    val finishedAtIndex = getColumnIndexOrThrow(statement, "finished_at")
                    // Stays null when the query yields no row.
                    var scanJob: LibraryScanJobEntity? = null
                    if (statement.step()) {
                        // These columns are read with no null check, so they are read as non-null
                        // text.
                        val jobIdValue = statement.getText(jobIdIndex)
                        val sectionId = statement.getText(sectionIdIndex)
                        val sectionName =
                            statement.getText(sectionNameIndex)
                        val mediaType = statement.getText(mediaTypeIndex)
                        val status = statement.getText(statusIndex)
                        val triggerSource =
                            statement.getText(triggerSourceIndex)
                        val scanMode = statement.getText(scanModeIndex)
                        // Booleans are stored as integers, and any nonzero value counts as true: 1
                        // gives true, 0 gives false.
                        val forceFullScan = statement.getLong(forceFullScanIndex).toInt() != 0
                        // The counters are read as Long and narrowed with toInt, which keeps only
                        // the low 32 bits: 4294967297 would become 1.
                        val retryCount = statement.getLong(retryCountIndex).toInt()
                        val retryLimit = statement.getLong(retryLimitIndex).toInt()
                        val discoveredFiles = statement.getLong(discoveredFilesIndex).toInt()
                        val recognizedFiles = statement.getLong(recognizedFilesIndex).toInt()
                        val scrapedFileCount = statement.getLong(scrapedFileCountIndex).toInt()
                        val scrapedMedias = statement.getLong(scrapedMediasIndex).toInt()
                        val scrapedEpisodes = statement.getLong(scrapedEpisodesIndex).toInt()
                        // Optional text columns are checked with isNull first, so SQL NULL maps to
                        // Kotlin null instead of being read as text.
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
                        // createdAt and updatedAt are required, and a null result from the
                        // converter throws IllegalStateException with the given message. The
                        // finally block still closes the statement.
                        val createdAt = checkNotNull(DateConverter.fromTimestamp(
                            if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        )) { "Expected non-null createdAt" }
                        val updatedAt = checkNotNull(DateConverter.fromTimestamp(
                            if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                        )) { "Expected non-null updatedAt" }
                        // startedAt and finishedAt may legitimately be absent, so the converter's
                        // result is passed through unchecked.
                        val startedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(startedAtIndex)) null else statement.getLong(startedAtIndex)
                        )
                        val finishedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(finishedAtIndex)) null else statement.getLong(finishedAtIndex)
                        )
                        // The arguments are positional, so their order must follow the
                        // LibraryScanJobEntity constructor exactly; two adjacent String or Int
                        // fields swapped would compile but store wrong values.
                        scanJob = LibraryScanJobEntity(
                            jobIdValue, sectionId, sectionName, mediaType, status, triggerSource, scanMode,
                            forceFullScan, retryCount, retryLimit, discoveredFiles, recognizedFiles,
                            scrapedFileCount, scrapedMedias, scrapedEpisodes, currentFolderName, lastError,
                            startFolderId, startFolderPath, startFolderSourceType, startFolderSourceId,
                            createdAt, updatedAt, startedAt, finishedAt,
                        )
                    }
                    return scanJob
                } finally {
                    // Closing in finally releases the prepared statement on a normal return and
                    // when an exception is thrown.
                    statement.close()
                }
            }
        }
    }
}
