/*
 * Performs one of four actions picked by an integer kind set at construction, applying its single
 * argument to a target object. Kind 0 passes a flag to a Compose selection manager, kind 1 reads
 * waiting scan jobs from an open SQLite connection into LibraryScanJobEntity objects, kind 2
 * forwards an Int to a callback, and any other kind stores a filter selection on the video list
 * activity and refreshes it. Argument and target are cast to what the kind expects, so a
 * mismatched pair fails at the cast.
 */
package app.data.detail

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.queries.DatabaseHolder
import app.model.LibraryScanJobEntity
import app.data.access.DateConverter
import app.home.LibraryFilterSelection
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

class ActionDispatcher(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    /**
     * Kind 0 returns whatever setInTouchMode returns, kind 1 returns the job list and the others
     * return Unit. Each branch casts its argument before touching the target, so a wrong argument
     * fails before any side effect.
     */
    override fun invoke(selection: Any?): Any? {
        return when (kind) {
            0 -> {
                val selectableClicked = selection as Boolean
                (target as SelectionManager).setInTouchMode(selectableClicked)
            }
        
            1 -> {
                // The statement keeps a WAITING_FOR_STORAGE job only when no job of the same
                // section_id, whatever its status, has a strictly later created_at. If job A is
                // waiting at created_at 100 and job B is running at 200 in one section, that
                // section returns nothing. Two waiting jobs that share the latest created_at are
                // both returned.
                val libraryUiState = selection as SQLiteConnection
                val converter = (target as DatabaseHolder).converter
                // Latest job of each section that is still waiting for storage
                val mediaDetail = libraryUiState.prepare(
                    """SELECT waiting.* FROM library_scan_jobs waiting WHERE waiting.status = 'WAITING_FOR_STORAGE'
        AND NOT EXISTS (SELECT 1 FROM library_scan_jobs newer WHERE newer.section_id = waiting.section_id
            AND newer.created_at > waiting.created_at)"""
                )
                // use closes the statement when the block ends, including when a lookup or a
                // required date throws. The list built inside becomes the value of the block and
                // of the branch.
                mediaDetail.use { libraryUiState ->
                    val matchesSelection = getColumnIndexOrThrow(libraryUiState, "job_id")
                    // Each index is found by column name and throws if the result lacks that
                    // column. The lookups run in table column order from job_id to finished_at,
                    // and the constructor gets them in that same order: seven text columns, then
                    // force_full_scan as a Boolean, seven counters from retry_count to
                    // scraped_episodes, six nullable text columns and four dates.
                    val familyId = getColumnIndexOrThrow(libraryUiState, "section_id")
                    val mediaType = getColumnIndexOrThrow(libraryUiState, "section_name")
                    val status = getColumnIndexOrThrow(libraryUiState, "media_type")
                    val triggerSource = getColumnIndexOrThrow(libraryUiState, "status")
                    val scanMode = getColumnIndexOrThrow(libraryUiState, "trigger_source")
                    val forceFullScan =
                        getColumnIndexOrThrow(libraryUiState, "scan_mode")
                    val retryCount = getColumnIndexOrThrow(libraryUiState, "force_full_scan")
                    val retryLimit = getColumnIndexOrThrow(libraryUiState, "retry_count")
                    val discoveredFiles = getColumnIndexOrThrow(libraryUiState, "retry_limit")
                    val recognizedFiles = getColumnIndexOrThrow(libraryUiState, "discovered_files")
                        val scraped = getColumnIndexOrThrow(libraryUiState, "recognized_files")
                        val scrapedFileCount =
                            getColumnIndexOrThrow(libraryUiState, "scraped_file_count")
                        val scrapedMedias = getColumnIndexOrThrow(libraryUiState, "scraped_medias")
                        val scrapedEpisodes = getColumnIndexOrThrow(libraryUiState, "scraped_episodes")
                        val currentFolderName =
                            getColumnIndexOrThrow(libraryUiState, "current_folder_name")
                        val lastError = getColumnIndexOrThrow(libraryUiState, "last_error")
                        val startFolderId =
                            getColumnIndexOrThrow(libraryUiState, "start_folder_id")
                        val startFolderPath =
                            getColumnIndexOrThrow(libraryUiState, "start_folder_path")
                        val startFolderSourceType =
                            getColumnIndexOrThrow(libraryUiState, "start_folder_source_type")
                        val startFolderSourceId =
                            getColumnIndexOrThrow(libraryUiState, "start_folder_source_id")
                        val createdAt = getColumnIndexOrThrow(libraryUiState, "created_at")
                        val updatedAt = getColumnIndexOrThrow(libraryUiState, "updated_at")
                        val startedAt = getColumnIndexOrThrow(libraryUiState, "started_at")
                        val finishedAt = getColumnIndexOrThrow(libraryUiState, "finished_at")
                        val list = ArrayList<LibraryScanJobEntity>()
                        while (libraryUiState.step()) {
                            // force_full_scan is true for any nonzero stored value. Counters are
                            // read as 64-bit values and narrowed with toInt, which keeps the low
                            // 32 bits, so a stored 4294967297 becomes 1. created_at and updated_at
                            // must convert to a Date, or error aborts the whole read, while a null
                            // started_at or finished_at stays null.
                            list.add(
                                LibraryScanJobEntity(
                                    libraryUiState.getText(matchesSelection),
                                    libraryUiState.getText(familyId),
                                    libraryUiState.getText(mediaType),
                                    libraryUiState.getText(status),
                                    libraryUiState.getText(triggerSource),
                                    libraryUiState.getText(scanMode),
                                    libraryUiState.getText(forceFullScan),
                                    libraryUiState.getLong(retryCount).toInt() != 0,
                                    libraryUiState.getLong(retryLimit).toInt(),
                                    libraryUiState.getLong(discoveredFiles).toInt(),
                                    libraryUiState.getLong(recognizedFiles).toInt(),
                                    libraryUiState.getLong(scraped).toInt(),
                                    libraryUiState.getLong(scrapedFileCount).toInt(),
                                    libraryUiState.getLong(scrapedMedias).toInt(),
                                    libraryUiState.getLong(scrapedEpisodes).toInt(),
                                    if (libraryUiState.isNull(currentFolderName)) null else libraryUiState.getText(
                                        currentFolderName
                                    ),
                                    if (libraryUiState.isNull(lastError)) null else libraryUiState.getText(
                                        lastError
                                    ),
                                    if (libraryUiState.isNull(startFolderId)) null else libraryUiState.getText(
                                        startFolderId
                                    ),
                                    if (libraryUiState.isNull(startFolderPath)) null else libraryUiState.getText(
                                        startFolderPath
                                    ),
                                    if (libraryUiState.isNull(startFolderSourceType)) null else libraryUiState.getText(
                                        startFolderSourceType
                                    ),
                                    if (libraryUiState.isNull(startFolderSourceId)) null else libraryUiState.getText(
                                        startFolderSourceId
                                    ),
                                    DateConverter.fromTimestamp(if (libraryUiState.isNull(createdAt)) null else libraryUiState.getLong(createdAt)) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL."),
                                    DateConverter.fromTimestamp(if (libraryUiState.isNull(updatedAt)) null else libraryUiState.getLong(updatedAt)) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL."),
                                    DateConverter.fromTimestamp(if (libraryUiState.isNull(startedAt)) null else libraryUiState.getLong(startedAt)),
                                    DateConverter.fromTimestamp(if (libraryUiState.isNull(finishedAt)) null else libraryUiState.getLong(finishedAt)),
                                )
                            )
                        }
                        list
                    }
                }

                            // Kind 2 forwards the Int to the target callback and returns Unit.
                            2 -> {
                val visibleSectionIds = selection as Int
                (target as (Int) -> Unit).invoke(visibleSectionIds)
                Unit
            }
        
            else -> {
                // Every kind other than 0, 1 and 2 lands here, so a kind of 3 or -1 alike expects
                // a LibraryFilterSelection argument and the video list activity as target.
                val filterState = selection as LibraryFilterSelection
                val unsetValue = MelreLioVideoListActivity.unsetValue
                val activity = target as MelreLioVideoListActivity
                // The selection is stored before refreshMediaList runs, so anything that call
                // reads from filterState already sees it. The refresh happens on every call, even
                // when the same selection is passed again.
                activity.filterState = filterState
                activity.refreshMediaList(true)
                Unit
            }
        }
    }
}
