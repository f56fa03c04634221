/*
 * Packs two unrelated one-argument operations into a single Function1, with kind choosing the
 * branch and fixing what target and the argument must be. The query branch prepares one statement
 * on the given connection, binds the row limit, resolves every column index up front, then steps
 * through the rows building a LibraryScanJobEntity per row, and closes the statement in every
 * outcome. The other branch forwards to the repository and returns whatever openStream returns.
 */
package app.data.store

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.library.dao.ScanJobDaoImpl
import app.model.LibraryScanJobEntity
import app.data.access.DateConverter

/**
 * For kind 0 the argument is a String passed to IptvRepository.openStream. For any other kind it
 * is a SQLiteConnection, and the call returns the most recent scan jobs.
 */
class DatabaseFunction1(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    /**
     * The return type stays Any? because the two branches return unrelated types: a list of
     * entities or whatever openStream gives.
     */
    override fun invoke(connection: Any?): Any? {
        // Any nonzero kind, negatives included, takes the query branch; only exactly 0 falls
        // through to openStream below.
        if (kind != 0) {
            // Here target must be a ScanJobDaoImpl and connection a SQLiteConnection, or the casts
            // throw ClassCastException.
            val impl = target as ScanJobDaoImpl
            val statement = (connection as SQLiteConnection).prepare(
                """
        SELECT * FROM library_scan_jobs
        ORDER BY updated_at DESC
        LIMIT ?
        """
            )
            // prepare sits outside try, so if it fails there is no statement to close; once it
            // succeeds, the finally block owns closing it.
            return try {
                // The single placeholder is 1-based, so index 1 receives the limit; with ORDER BY
                // updated_at DESC that returns at most the 20 latest jobs.
                statement.bindLong(1, 20)
                // Indexes are looked up once by name before stepping, so each row reads by
                // position; a column missing from the result, such as after a schema rename,
                // throws before any row is read.
                val jobIdIndex = getColumnIndexOrThrow(statement, "job_id")
                val sectionIdIndex =
                    getColumnIndexOrThrow(statement, "section_id")
                val sectionNameIndex =
                    getColumnIndexOrThrow(statement, "section_name")
                val mediaTypeIndex =
                    getColumnIndexOrThrow(statement, "media_type")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val triggerSourceIndex =
                    getColumnIndexOrThrow(statement, "trigger_source")
                val scanModeIndex = getColumnIndexOrThrow(statement, "scan_mode")
                val forceFullScanIndex =
                    getColumnIndexOrThrow(statement, "force_full_scan")
                val retryCountIndex =
                    getColumnIndexOrThrow(statement, "retry_count")
                val retryLimitIndex =
                    getColumnIndexOrThrow(statement, "retry_limit")
                val discoveredFilesIndex =
                    getColumnIndexOrThrow(statement, "discovered_files")
                val recognizedFilesIndex =
                    getColumnIndexOrThrow(statement, "recognized_files")
                val scrapedFileCountIndex =
                    getColumnIndexOrThrow(statement, "scraped_file_count")
                val scrapedMediasIndex =
                    getColumnIndexOrThrow(statement, "scraped_medias")
                val scrapedEpisodesIndex =
                    getColumnIndexOrThrow(statement, "scraped_episodes")
                val currentFolderNameIndex =
                    getColumnIndexOrThrow(statement, "current_folder_name")
                val lastErrorIndex =
                    getColumnIndexOrThrow(statement, "last_error")
                val startFolderIdIndex =
                    getColumnIndexOrThrow(statement, "start_folder_id")
                val startFolderPathIndex =
                    getColumnIndexOrThrow(statement, "start_folder_path")
                val startFolderSourceTypeIndex =
                    getColumnIndexOrThrow(statement, "start_folder_source_type")
                val startFolderSourceIdIndex = getColumnIndexOrThrow(
                    statement,
                    "start_folder_source_id"
                )
                val createdAtIndex = getColumnIndexOrThrow(statement, "created_at")
                val updatedAtIndex = getColumnIndexOrThrow(statement, "updated_at")
                val startedAtIndex = getColumnIndexOrThrow(statement, "started_at")
                val finishedAtIndex = getColumnIndexOrThrow(statement, "finished_at")
                // An empty table leaves this list empty rather than producing null.
                val destination = ArrayList<LibraryScanJobEntity>()
                // step() returns false once rows run out, ending the loop.
                while (statement.step()) {
                    // Integer columns come back as Long and are narrowed with toInt, which keeps
                    // only the low 32 bits, so a stored 4294967297 becomes 1. force_full_scan is
                    // true for any nonzero value, for example 2. Text columns that may be NULL are
                    // checked with isNull first and map to null. created_at and updated_at must
                    // convert to a non-null Date or error() throws IllegalStateException and
                    // aborts the whole read; started_at and finished_at may stay null.
                    val entity = LibraryScanJobEntity(
                        jobId = statement.getText(jobIdIndex), sectionId = statement.getText(sectionIdIndex), sectionName = statement.getText(sectionNameIndex), mediaType = statement.getText(mediaTypeIndex), status = statement.getText(statusIndex), triggerSource = statement.getText(triggerSourceIndex), scanMode = statement.getText(scanModeIndex), forceFullScan = statement.getLong(forceFullScanIndex).toInt() != 0, retryCount = statement.getLong(
                            retryCountIndex
                        ).toInt(), retryLimit = statement.getLong(
                            retryLimitIndex
                        ).toInt(), discoveredFiles = statement.getLong(
                            discoveredFilesIndex
                        ).toInt(), recognizedFiles = statement.getLong(
                            recognizedFilesIndex
                        ).toInt(), scrapedFileCount = statement.getLong(
                            scrapedFileCountIndex
                        ).toInt(), scrapedMedias = statement.getLong(
                            scrapedMediasIndex
                        ).toInt(), scrapedEpisodes = statement.getLong(
                            scrapedEpisodesIndex
                        ).toInt(), currentFolderName = if (statement.isNull(
                            currentFolderNameIndex
                        )
                        ) null else statement.getText(currentFolderNameIndex), lastError = if (statement.isNull(
                            lastErrorIndex
                        )
                        ) null else statement.getText(lastErrorIndex), startFolderId = if (statement.isNull(
                            startFolderIdIndex
                        )
                        ) null else statement.getText(startFolderIdIndex), startFolderPath = if (statement.isNull(
                            startFolderPathIndex
                        )
                        ) null else statement.getText(startFolderPathIndex), startFolderSourceType = if (statement.isNull(
                            startFolderSourceTypeIndex
                        )
                        ) null else statement.getText(startFolderSourceTypeIndex), startFolderSourceId = if (statement.isNull(
                            startFolderSourceIdIndex
                        )
                        ) null else statement.getText(startFolderSourceIdIndex), createdAt = DateConverter.fromTimestamp(
                            if (statement.isNull(
                                    createdAtIndex
                                )
                            ) null else statement.getLong(createdAtIndex)
                        ) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL."), updatedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(
                                    updatedAtIndex
                                )
                            ) null else statement.getLong(updatedAtIndex)
                        ) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL."), startedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(
                                    startedAtIndex
                                )
                            ) null else statement.getLong(startedAtIndex)
                        ), finishedAt = DateConverter.fromTimestamp(
                            if (statement.isNull(
                                    finishedAtIndex
                                )
                            ) null else statement.getLong(finishedAtIndex)
                        )
                    )
                    destination.add(entity)
                }
                // The list is the try block's value, returned after finally has closed the
                // statement.
                destination
            } finally {
                statement.close()
            }
        }
        // Only kind 0 reaches here: target must be an IptvRepository and the argument a String,
        // and no statement is involved.
        return (target as IptvRepository).openStream(connection as String)
    }
}
