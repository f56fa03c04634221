@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * A callback whose kind selects one of three jobs: setting a selection manager's touch mode,
 * loading waiting library scan jobs as LibraryScanJobEntity rows, or applying a subtitle track chosen in
 * the player. The query branch reads through the connection passed in and converts timestamps with
 * the DAO's date converter. It builds a new list on each call and closes its statement before
 * returning. The subtitle branch records a manual choice on the view model before applying the
 * track, then redraws the controls from the current UI state.
 */
package app.ui

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.model.LibraryScanJobEntity
import app.library.dao.ScanJobDaoImpl
import app.data.access.DateConverter
import com.melrelio.app.ui.player.ManualSubtitleChoice
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerSubtitleTrack
import com.melrelio.app.ui.player.PlayerState

class QueryRunner(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be a non-null Boolean, and the cast fails on anything else.
                val inTouchMode = input as Boolean
                val manager = target as SelectionManager
                manager.isInTouchMode = inTouchMode
                return Unit
            }

            1 -> {
                val connection = input as SQLiteConnection
                // Only the converter comes from the DAO. The read runs on whatever connection the
                // caller supplies as the argument.
                val converter = (target as ScanJobDaoImpl).converters
                // Latest job per section that is still waiting for storage.
                val statement = connection.prepare(
                    "SELECT waiting.* FROM library_scan_jobs waiting WHERE waiting.status = 'WAITING_FOR_STORAGE'\n        AND NOT EXISTS (SELECT 1 FROM library_scan_jobs newer WHERE newer.section_id = waiting.section_id\n            AND newer.created_at > waiting.created_at)",
                )
                // The query keeps a waiting row only when no row of the same section has a later
                // created_at, whatever that newer row's status is. For one section, rows at 100
                // WAITING and 200 RUNNING return nothing, while rows at 100 RUNNING and 200
                // WAITING return the 200 row. Two waiting rows with equal created_at are both
                // kept. A waiting row whose section_id or created_at is NULL is always kept,
                // because a comparison with NULL is never true.
                try {
                    // Column positions are looked up by name once, before stepping, and the lookup
                    // throws if a column is missing. Because the query selects waiting.*, the
                    // columns available follow the table's definition.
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
                    // A new list is made on each call, and the empty list is returned when no rows
                    // match.
                    val items = ArrayList<LibraryScanJobEntity>()
                    // step returns false once the rows run out, and that ends the loop.
                    while (statement.step()) {
                        // Each text column is checked for NULL first, so a NULL cell becomes a
                        // Kotlin null and is not read as text.
                        val jobId = if (statement.isNull(jobIdIndex)) null else statement.getText(jobIdIndex)
                        val sectionId = if (statement.isNull(sectionIdIndex)) null else statement.getText(sectionIdIndex)
                        val sectionName = if (statement.isNull(sectionNameIndex)) null else statement.getText(sectionNameIndex)
                        val mediaType = if (statement.isNull(mediaTypeIndex)) null else statement.getText(mediaTypeIndex)
                        val status = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                        val triggerSource = if (statement.isNull(triggerSourceIndex)) null else statement.getText(triggerSourceIndex)
                        val scanMode = if (statement.isNull(scanModeIndex)) null else statement.getText(scanModeIndex)
                        // Any non-zero stored value counts as true, so 1 and 2 both give true and
                        // only 0 gives false.
                        val forceFullScan = statement.getLong(forceFullScanIndex).toInt() != 0
                        // Integer columns are narrowed from Long with toInt, which keeps the low
                        // 32 bits: 4294967297 becomes 1, and 2147483648 becomes -2147483648.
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
                        // Timestamps stay nullable Long values and are handed to the converter,
                        // which receives null for a NULL cell.
                        val value = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        val createdAt = DateConverter.fromTimestamp(value)
                        val value2 = if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                        val updatedAt = DateConverter.fromTimestamp(value2)
                        val value3 = if (statement.isNull(startedAtIndex)) null else statement.getLong(startedAtIndex)
                        val startedAt = DateConverter.fromTimestamp(value3)
                        val value4 = if (statement.isNull(finishedAtIndex)) null else statement.getLong(finishedAtIndex)
                        val finishedAt = DateConverter.fromTimestamp(value4)
                        // The arguments are positional, so their order must match the LibraryScanJobEntity
                        // constructor. Swapping two fields of the same type would still compile
                        // but put data in the wrong field.
                        val entity = LibraryScanJobEntity(
                            jobId!!,
                            sectionId!!,
                            sectionName!!,
                            mediaType!!,
                            status!!,
                            triggerSource!!,
                            scanMode!!,
                            forceFullScan,
                            retryCount,
                            retryLimit,
                            discoveredFiles,
                            recognizedFiles,
                            scrapedFileCount,
                            scrapedMedias,
                            scrapedEpisodes,
                            currentFolderName,
                            lastError,
                            startFolderId,
                            startFolderPath,
                            startFolderSourceType,
                            startFolderSourceId,
                            createdAt!!,
                            updatedAt!!,
                            startedAt,
                            finishedAt,
                        )
                        items.add(entity)
                    }
                    // The return sits inside try, so the finally block still closes the statement
                    // after the list is built. If any read throws, the statement is closed and the
                    // exception propagates.
                    return items
                } finally {
                    statement.close()
                }
            }

            else -> {
                val subtitleTrack = input as PlayerSubtitleTrack
                val activity = target as PlayerActivity
                var viewModel = activity.viewModel
                val controller = viewModel.controller
                // Without a controller, no manual choice is recorded, but the track is still
                // applied below.
                if (controller != null) {
                    // The choice is stored before applySubtitleTrack runs. It pairs the
                    // controller's source key with the request resolved for this track.
                    viewModel.manualSubtitleChoice = ManualSubtitleChoice(
                        controller.sourceKey,
                        controller.resolveSubtitleRequest(subtitleTrack),
                        subtitleTrack,
                    )
                }
                viewModel.applySubtitleTrack(subtitleTrack)
                // The view model is read from the activity again, instead of reusing the earlier
                // reference, before its UI state is taken.
                viewModel = activity.viewModel
                // When the UI state holds no value, a default PlayerState is built, so
                // updateControls always receives a non-null state.
                val value = viewModel.uiState.value ?: PlayerState()
                activity.updateControls(value)
                return Unit
            }
        }
    }
}
