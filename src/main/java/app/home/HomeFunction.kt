/*
 * Serves as one callable for two unrelated jobs, chosen by mode. Mode 0 passes a ChartSeries to a
 * HomeViewModel2 held as context. Any other mode treats the argument as an SQLiteConnection and
 * context as a ScanJobDaoImpl, then runs a fixed query for scan jobs waiting on storage. Each
 * result row is mapped into a LibraryScanJobEntity and the rows are returned as a list.
 */
package app.home

import androidx.sqlite.SQLiteConnection
import app.aliyun.getColumnIndexOrThrow
import app.library.dao.ScanJobDaoImpl
import app.model.LibraryScanJobEntity
import app.data.access.DateConverter
import app.home2.ChartSeries
import app.home2.HomeViewModel2

/**
 * context and arg are untyped, so a mismatch with mode fails only at the casts inside invoke.
 */
class HomeFunction(val mode: Int, val context: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // Only 0 is special: every other mode value takes the database branch.
        when (mode) {
            0 -> {
                // Counts how often the same work was shown first in the featured row, capped at 3.
                (context as HomeViewModel2?)?.recordLeadExposure(arg as ChartSeries)
                // When context is null, the safe call skips recording, and Unit is still returned.
                return Unit
            }
            else -> {
                val connection = arg as SQLiteConnection
                // The cast throws ClassCastException when context is not a ScanJobDaoImpl.
                val dateConverter = (context as ScanJobDaoImpl).converters
                // The query returns a WAITING_FOR_STORAGE job only if no job in the same section
                // has a strictly later created_at. A job with an equal timestamp does not exclude
                // it, so tied waiting jobs can all come back.
                val statement = connection.prepare("SELECT waiting.* FROM library_scan_jobs waiting WHERE waiting.status = 'WAITING_FOR_STORAGE'\n        AND NOT EXISTS (SELECT 1 FROM library_scan_jobs newer WHERE newer.section_id = waiting.section_id\n            AND newer.created_at > waiting.created_at)")
                val list: ArrayList<LibraryScanJobEntity>
                try {
                    // Column positions are resolved once before stepping. A missing column throws
                    // here, and the finally block still closes the statement.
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
                    // The list is created only after every column lookup has succeeded.
                    list = ArrayList()
                    // Each step() moves to the next row and returns false once the rows run out.
                    while (statement.step()) {
                        // Text columns are read as null when SQL NULL. The constructor below then
                        // demands non-null values for jobId through scanMode with !!.
                        val jobId = if (statement.isNull(jobIdIndex)) null else statement.getText(jobIdIndex)
                        val sectionId = if (statement.isNull(sectionIdIndex)) null else statement.getText(sectionIdIndex)
                        val sectionName = if (statement.isNull(sectionNameIndex)) null else statement.getText(sectionNameIndex)
                        val mediaType = if (statement.isNull(mediaTypeIndex)) null else statement.getText(mediaTypeIndex)
                        val status = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                        val triggerSource = if (statement.isNull(triggerSourceIndex)) null else statement.getText(triggerSourceIndex)
                        val scanMode = if (statement.isNull(scanModeIndex)) null else statement.getText(scanModeIndex)
                        // Stored integers map to true for any non-zero value, e.g. 1 becomes true.
                        val forceFullScan = statement.getLong(forceFullScanIndex).toInt() != 0
                        // toInt keeps only the low 32 bits, so stored values outside the Int range
                        // wrap.
                        val retryCount = statement.getLong(retryCountIndex).toInt()
                        val retryLimit = statement.getLong(retryLimitIndex).toInt()
                        val discoveredFiles = statement.getLong(discoveredFilesIndex).toInt()
                        val recognizedFiles = statement.getLong(recognizedFilesIndex).toInt()
                        val scrapedFileCount = statement.getLong(scrapedFileCountIndex).toInt()
                        val scrapedMedias = statement.getLong(scrapedMediasIndex).toInt()
                        val scrapedEpisodes = statement.getLong(scrapedEpisodesIndex).toInt()
                        val currentFolderName = if (statement.isNull(currentFolderNameIndex)) null else statement.getText(currentFolderNameIndex)
                        val lastError = if (statement.isNull(lastErrorIndex)) null else statement.getText(lastErrorIndex)
                        val startFolderId = if (statement.isNull(startFolderIdIndex)) null else statement.getText(startFolderIdIndex)
                        val startFolderPath = if (statement.isNull(startFolderPathIndex)) null else statement.getText(startFolderPathIndex)
                        val startFolderSourceType = if (statement.isNull(startFolderSourceTypeIndex)) null else statement.getText(startFolderSourceTypeIndex)
                        val startFolderSourceId = if (statement.isNull(startFolderSourceIdIndex)) null else statement.getText(startFolderSourceIdIndex)
                        // The timestamp column is passed to DateConverter.fromTimestamp as millis,
                        // or as null when the column is NULL.
                        val createdAt = DateConverter.fromTimestamp(if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex))
                        val updatedAt = DateConverter.fromTimestamp(if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex))
                        val startedAt = DateConverter.fromTimestamp(if (statement.isNull(startedAtIndex)) null else statement.getLong(startedAtIndex))
                        var finishedAtMillis: Long? = null
                        if (!statement.isNull(finishedAtIndex)) {
                            finishedAtMillis = statement.getLong(finishedAtIndex)
                        }
                        val finishedAt = DateConverter.fromTimestamp(finishedAtMillis)
                        // The !! on createdAt and updatedAt throws NullPointerException if the
                        // converter yields null. startedAt and finishedAt may stay null.
                        list.add(
                            LibraryScanJobEntity(
                                jobId!!, sectionId!!, sectionName!!, mediaType!!, status!!, triggerSource!!, scanMode!!,
                                forceFullScan, retryCount, retryLimit, discoveredFiles, recognizedFiles,
                                scrapedFileCount, scrapedMedias, scrapedEpisodes, currentFolderName, lastError,
                                startFolderId, startFolderPath, startFolderSourceType, startFolderSourceId,
                                createdAt!!, updatedAt!!, startedAt, finishedAt
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the statement whether mapping finishes or
                    // throws.
                    statement.close()
                }
                // With no matching rows the result is an empty list.
                return list
            }
        }
    }
}
