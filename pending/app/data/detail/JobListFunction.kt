/*
 * Dispatches one argument to an action chosen by an integer kind fixed at construction, casting
 * the target to what that kind needs. Kind 0 uses reflection to reach a registrar inside a Compose
 * selection manager and calls its unsubscribe callback with a Long. Kind 1 reads up to eight
 * active scan jobs from an open SQLite connection into LibraryScanJobEntity objects, and any other
 * kind renders a FeedbackUiState onto the feedback screen's views. The file-level suppression lets
 * the code reference declarations normally hidden from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.data.detail

import android.view.View
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.data.queries.DatabaseHolder
import app.model.LibraryScanJobEntity
import app.data.access.DateConverter
import app.format.FeedbackUiState
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.FeedbackActivity
import java.util.ArrayList
import app.debug.FocusInputRunnable

class JobListFunction(
    val kind: Int,
    val target: Any?
) : (Any?) -> Any? {
    /**
     * The result is the callback's value or null for kind 0, the job list for kind 1 and Unit
     * otherwise. A null or mismatched argument fails at its cast before anything is done.
     */
    override fun invoke(index: Any?): Any? {
        return when (kind) {
            0 -> {
                // The selectionRegistrar field is looked up by name on every call, and
                // getDeclaredField throws NoSuchFieldException if SelectionManager has no such
                // field. When afterSelectableUnsubscribe is null, the safe call skips it and the
                // branch returns null.
                val offset = index as Long
                (SelectionManager::class.java.getDeclaredField("selectionRegistrar").apply { isAccessible = true }.get(target as SelectionManager) as androidx.compose.foundation.text.selection.SelectionRegistrarImpl).afterSelectableUnsubscribe?.invoke(offset)
            }
        
            1 -> {
                // Only jobs whose status is QUEUED, RUNNING or RETRYABLE_FAILED are selected, with
                // the oldest updated_at first. With ten such jobs, the two most recently updated
                // are cut by the limit. Jobs with equal updated_at come back in no fixed order, so
                // which one is cut at a tie can vary.
                val jobListState = index as SQLiteConnection
                val converter = (target as DatabaseHolder).converter
                // Oldest pending jobs first, at most 8
                val activeScanJobsPreview = jobListState.prepare(
                    """
        SELECT * FROM library_scan_jobs
        WHERE status IN ('QUEUED', 'RUNNING', 'RETRYABLE_FAILED')
        ORDER BY updated_at ASC
        LIMIT ?
        """
                )
                // The single placeholder is parameter 1 and is bound to 8 before the first step,
                // which is when the query actually runs. use closes the statement afterwards, even
                // on a throw.
                activeScanJobsPreview.use { jobListState ->
                    jobListState.bindLong(1, 8L)
                        // Indexes are resolved by name in table column order and passed to the
                        // constructor in that order. A nonzero force_full_scan becomes true,
                        // counters are narrowed with toInt, the six folder and error columns may
                        // be null, and created_at and updated_at must convert or the read aborts.
                        val matchesSelection = getColumnIndexOrThrow(jobListState, "job_id")
                        val familyId = getColumnIndexOrThrow(jobListState, "section_id")
                        val mediaType = getColumnIndexOrThrow(jobListState, "section_name")
                        val status = getColumnIndexOrThrow(jobListState, "media_type")
                        val triggerSource = getColumnIndexOrThrow(jobListState, "status")
                        val scanMode = getColumnIndexOrThrow(jobListState, "trigger_source")
                        val forceFullScan =
                            getColumnIndexOrThrow(jobListState, "scan_mode")
                        val retryCount = getColumnIndexOrThrow(jobListState, "force_full_scan")
                        val retryLimit = getColumnIndexOrThrow(jobListState, "retry_count")
                        val discoveredFiles = getColumnIndexOrThrow(jobListState, "retry_limit")
                        val recognizedFiles =
                            getColumnIndexOrThrow(jobListState, "discovered_files")
                        val scraped = getColumnIndexOrThrow(jobListState, "recognized_files")
                        val scrapedFileCount =
                            getColumnIndexOrThrow(jobListState, "scraped_file_count")
                        val scrapedMedias = getColumnIndexOrThrow(jobListState, "scraped_medias")
                        val scrapedEpisodes =
                            getColumnIndexOrThrow(jobListState, "scraped_episodes")
                        val currentFolderName =
                            getColumnIndexOrThrow(jobListState, "current_folder_name")
                        val lastError = getColumnIndexOrThrow(jobListState, "last_error")
                        val startFolderId =
                            getColumnIndexOrThrow(jobListState, "start_folder_id")
                        val startFolderPath =
                            getColumnIndexOrThrow(jobListState, "start_folder_path")
                        val startFolderSourceType =
                            getColumnIndexOrThrow(jobListState, "start_folder_source_type")
                        val startFolderSourceId =
                            getColumnIndexOrThrow(jobListState, "start_folder_source_id")
                        val createdAt = getColumnIndexOrThrow(jobListState, "created_at")
                        val updatedAt = getColumnIndexOrThrow(jobListState, "updated_at")
                        val startedAt = getColumnIndexOrThrow(jobListState, "started_at")
                        val finishedAt = getColumnIndexOrThrow(jobListState, "finished_at")
                        val list = ArrayList<LibraryScanJobEntity>()
                        while (jobListState.step()) {
                            list.add(
                                LibraryScanJobEntity(
                                    jobListState.getText(matchesSelection),
                                    jobListState.getText(familyId),
                                    jobListState.getText(mediaType),
                                    jobListState.getText(status),
                                    jobListState.getText(triggerSource),
                                    jobListState.getText(scanMode),
                                    jobListState.getText(forceFullScan),
                                    jobListState.getLong(retryCount).toInt() != 0,
                                    jobListState.getLong(retryLimit).toInt(),
                                    jobListState.getLong(discoveredFiles).toInt(),
                                    jobListState.getLong(recognizedFiles).toInt(),
                                    jobListState.getLong(scraped).toInt(),
                                    jobListState.getLong(scrapedFileCount).toInt(),
                                    jobListState.getLong(scrapedMedias).toInt(),
                                    jobListState.getLong(scrapedEpisodes).toInt(),
                                    if (jobListState.isNull(currentFolderName)) null else jobListState.getText(
                                        currentFolderName
                                    ),
                                    if (jobListState.isNull(lastError)) null else jobListState.getText(
                                        lastError
                                    ),
                                    if (jobListState.isNull(startFolderId)) null else jobListState.getText(
                                        startFolderId
                                    ),
                                    if (jobListState.isNull(startFolderPath)) null else jobListState.getText(
                                        startFolderPath
                                    ),
                                    if (jobListState.isNull(startFolderSourceType)) null else jobListState.getText(
                                        startFolderSourceType
                                    ),
                                    if (jobListState.isNull(startFolderSourceId)) null else jobListState.getText(
                                        startFolderSourceId
                                    ),
                                    DateConverter.fromTimestamp(if (jobListState.isNull(createdAt)) null else jobListState.getLong(createdAt)) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL."),
                                    DateConverter.fromTimestamp(if (jobListState.isNull(updatedAt)) null else jobListState.getLong(updatedAt)) ?: error("Expected NON-NULL 'java.util.Date', but it was NULL."),
                                    DateConverter.fromTimestamp(if (jobListState.isNull(startedAt)) null else jobListState.getLong(startedAt)),
                                    DateConverter.fromTimestamp(if (jobListState.isNull(finishedAt)) null else jobListState.getLong(finishedAt)),
                                )
                            )
                        }
                        list
                    }
                }

                            else -> {
                // While isLoading is true, the submit, clear and retry buttons are disabled, the
                // progress view shows and the status reads the copying string. Otherwise the
                // buttons are enabled and the ready string shows.
                val bindFeedbackState = index as FeedbackUiState
                val activity = target as FeedbackActivity
                val binding = activity.binding
                val successBindFeedbackState = bindFeedbackState.isLoading
                binding.submitButton.isEnabled = !bindFeedbackState.isLoading
                binding.clearButton.isEnabled = !successBindFeedbackState
                binding.retryButton.isEnabled = !successBindFeedbackState
                binding.progress.setVisibility(
                    if (successBindFeedbackState) View.VISIBLE else View.GONE
                )
                binding.statusText.setText(if (successBindFeedbackState) R.string.feedback_copying else R.string.feedback_ready)
                // The result view is hidden only when both feedbackId and statusMessageRes are
                // null. Its text prefers feedbackId over the message resource and is empty when
                // neither is set.
                binding.result.setVisibility(
                    if (bindFeedbackState.feedbackId == null && bindFeedbackState.statusMessageRes == null) View.GONE else View.VISIBLE
                )
                binding.result.setText(
                    when {
                        bindFeedbackState.feedbackId != null -> {
                            activity.getString(R.string.feedback_success, bindFeedbackState.feedbackId)
                        }

                        bindFeedbackState.statusMessageRes != null -> {
                            activity.getString(bindFeedbackState.statusMessageRes)
                        }

                        else -> ""
                    }
                )
                // The color depends on statusMessageRes alone. A null value gives the success
                // color, so a state carrying both a feedbackId and a message shows the success
                // text in the error color.
                binding.result.setTextColor(
                    activity.getColor(
                        if (bindFeedbackState.statusMessageRes == null) R.color.hh_copy_success else R.color.hh_copy_error
                    )
                )
                // The copy button is visible only when a feedbackId is present, and its label is
                // reset on every render.
                binding.copyId.setVisibility(if (bindFeedbackState.feedbackId != null) View.VISIBLE else View.GONE)
                binding.copyId.setText(R.string.feedback_open_dialog)
                // Both activity hooks run after the enabling above, so anything they set on the
                // same buttons overrides the values written here.
                activity.refreshLabels()
                activity.updateSubmitState()
                if (bindFeedbackState.feedbackId != null) {
                    // post queues the focus runnable on the view's message queue, so it runs after
                    // this render returns, not during it.
                    binding.copyId.post(FocusInputRunnable(activity))
                }
                // shownFeedbackId is set before the dialog opens and is not cleared here. States
                // A, A, B open the dialog twice, and A, null, A open it once, but A, B, A opens it
                // three times.
                if (bindFeedbackState.feedbackId != null && bindFeedbackState.feedbackId != activity.shownFeedbackId) {
                    activity.shownFeedbackId = bindFeedbackState.feedbackId
                    activity.showCommunityDialog(bindFeedbackState.feedbackId)
                }
                Unit
            }
        }
    }
}
