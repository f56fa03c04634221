/*
 * Loads the library scan debug data from a LibraryScanRepository and draws it into four lists on
 * the debug activity: jobs, the folders and files of one selected job, and TV series caches. load
 * is the entry point. It calls loadPayload, which runs every query and returns one DebugPayload,
 * and then renderPayload, which turns that payload into rows built by activity.createInfoRow. The
 * activity's selectedJobId is shared state: loadPayload reads and may overwrite it, and
 * renderPayload reads it to choose the highlighted job row. Each query switches to Dispatchers.IO
 * only for its own block, so the view updates run in whatever context load was called from.
 */
package app.ui.shared

import android.view.View
import app.data.entity.MediaScanFileEntity
import app.data.entity.MediaScanFolderEntity
import app.data.entity.MediaScanJobEntity
import app.data.entity.TvSeriesCacheEntity
import app.library.scan.LibraryScanRepository
import app.res.FeedbackUtils
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the scan debug screen from the repository. It reads and writes the activity's selected job
 * id and rebuilds every list on each load.
 */
class ScanResultsLoader(
    private val activity: LibraryScanDebugActivity
) {
    /**
     * Snapshot of one load, so that rendering only starts once every query has finished.
     */
    private data class DebugPayload(
        val jobs: List<MediaScanJobEntity>,
        val folders: List<MediaScanFolderEntity>,
        val files: List<MediaScanFileEntity>,
        val tvCaches: List<TvSeriesCacheEntity>
    )

    /**
     * On failure the loading view is still hidden and nothing is re-rendered, so rows from the
     * previous load stay on screen.
     */
    suspend fun load() {
        /**
         * The try is an expression, so payload is assigned only when every query in loadPayload
         * returned; a throw from any one of them discards the results of those that already
         * finished.
         */
        val payload = try {
            // The activity's scraperService is the repository that every query in loadPayload goes
            // through.
            loadPayload(activity.scraperService)
        } catch (error: Throwable) {
            activity.binding.loadingView.visibility = View.GONE
            // The exception's own message is shown when it has one; only a null message falls back
            // to the generic load-failed text.
            Snackbar.make(
                activity.binding.root,
                error.message ?: activity.getString(R.string.library_scan_debug_load_failed),
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        /**
         * Both the failure path and this success path hide the loading view, so it never stays
         * visible once load returns normally.
         */
        activity.binding.loadingView.visibility = View.GONE
        renderPayload(payload)
    }

    /**
     * The selected id is fixed before any per-job query runs, so folders and files always belong
     * to the job that renderPayload highlights.
     */
    private suspend fun loadPayload(repository: LibraryScanRepository): DebugPayload {
        // Jobs are fetched first because the job selection, and with it which folders and files to
        // query, depends on this list.
        val jobs = withContext(Dispatchers.IO) { repository.getAllMediaScanJobs() }
        // Fall back to the first job when the current selection is missing or no longer listed.
        if (activity.selectedJobId == null || jobs.none { it.jobId == activity.selectedJobId }) {
            // For example, with a selected id of 7 and jobs with ids 3 and 5, the selection
            // becomes 3; with no jobs at all it becomes null. The value is written back to the
            // activity, so it carries over into the next load.
            activity.selectedJobId = jobs.firstOrNull()?.jobId
        }
        // After the fallback above, this is null only when the job list is empty, because any
        // non-empty list leaves selectedJobId equal to the id of a listed job.
        val selectedJob = jobs.firstOrNull { it.jobId == activity.selectedJobId }
        // With no selected job, the folder and file lists stay empty and no query is made.
        val folders = if (selectedJob == null) {
            emptyList()
        } else {
            // Folders are looked up by jobId, while the file query below uses the same job's
            // sectionId.
            withContext(Dispatchers.IO) {
                repository.getMediaScanFoldersByJob(selectedJob.jobId)
            }
        }
        val files = if (selectedJob == null) {
            emptyList()
        } else {
            // The queries run one after another, each in its own IO block, so the total load time
            // is the sum of all four.
            withContext(Dispatchers.IO) {
                // This query is keyed by the job's sectionId, not its jobId.
                repository.getMediaScanFilesByJob(selectedJob.sectionId)
            }
        }
        // TV caches are not tied to a job, so they load even when no job exists.
        val tvCaches = withContext(Dispatchers.IO) {
            // Caches are read after the per-job queries, so a failure here still throws away the
            // folders and files already loaded.
            repository.getAllTvSeriesCaches()
        }
        // Only the snapshot is returned; no view is touched until renderPayload receives it.
        return DebugPayload(
            jobs = jobs,
            folders = folders,
            files = files,
            tvCaches = tvCaches
        )
    }

    /**
     * Each section clears its container before adding rows, so repeated loads never stack
     * duplicates. Its empty view shows only when that list has no items.
     */
    private fun renderPayload(payload: DebugPayload) {
        val binding = activity.binding
        binding.jobsContainer.removeAllViews()
        binding.jobsEmptyView.visibility = if (payload.jobs.isEmpty()) View.VISIBLE else View.GONE
        payload.jobs.forEach { job ->
            binding.jobsContainer.addView(
                activity.createInfoRow(
                    title = buildString {
                        // The title is the section name, two spaces, then the raw status, e.g.
                        // "Movies  RUNNING".
                        append(job.sectionName)
                        append("  ")
                        append(job.status)
                    },
                    subtitle = buildString {
                        // The subtitle parts are concatenated without any separator added here, so
                        // any break between them comes from the text of the string resources.
                        append(
                            FeedbackUtils.getLocalizedString(
                                R.string.media_scan_job_file_stats,
                                job.discoveredFiles,
                                job.recognizedFiles,
                                job.scrapedFileCount,
                                job.scrapedMedias,
                                job.scrapedEpisodes
                            )
                        )
                        append(
                            FeedbackUtils.getLocalizedString(
                                R.string.media_scan_job_retry_stats,
                                job.scanMode.lowercase(),
                                job.retryCount,
                                job.retryLimit
                            )
                        )
                        append(
                            FeedbackUtils.getLocalizedString(
                                R.string.library_scan_debug_job_start,
                                activity.formatDate(job.startedAt ?: job.createdAt)
                            )
                        )
                        // The current folder goes on its own line, and only when it is non-blank.
                        if (!job.currentLocalizedFolderName.isNullOrBlank()) {
                            append("\n")
                            append(job.currentLocalizedFolderName)
                        }
                        // The error line is added only for a non-blank lastError; null or
                        // whitespace-only errors add nothing.
                        if (!job.lastError.isNullOrBlank()) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_error_line,
                                    job.lastError
                                )
                            )
                        }
                    },
                    accent = job.jobId == activity.selectedJobId,
                    action = LibraryScanDebugSourceAction(activity, job)
                )
            )
        }

        binding.foldersContainer.removeAllViews()
        binding.foldersEmptyView.visibility = if (payload.folders.isEmpty()) View.VISIBLE else View.GONE
        payload.folders.forEach { folder ->
            binding.foldersContainer.addView(
                activity.createInfoRow(
                    title = "${folder.status} \u00b7 depth ${folder.depth}",
                    subtitle = buildString {
                        // The folder path always leads the subtitle, followed by the optional
                        // error and completion lines in that order.
                        append(folder.folderPath)
                        if (!folder.lastError.isNullOrBlank()) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_error_line,
                                    folder.lastError
                                )
                            )
                        }
                        // A folder without a completion time gets no completed line rather than a
                        // placeholder.
                        if (folder.completedAt != null) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_completed_line,
                                    activity.formatDate(folder.completedAt)
                                )
                            )
                        }
                    },
                    accent = false,
                    action = null
                )
            )
        }

        binding.filesContainer.removeAllViews()
        binding.filesEmptyView.visibility = if (payload.files.isEmpty()) View.VISIBLE else View.GONE
        payload.files.forEach { file ->
            binding.filesContainer.addView(
                activity.createInfoRow(
                    title = buildString {
                        // The file title follows the same pattern as the job title: file name, two
                        // spaces, status.
                        append(file.fileName)
                        append("  ")
                        append(file.status)
                    },
                    subtitle = buildString {
                        // Name and year share one line, e.g. "Movie (2010)", followed by a
                        // newline. The year is skipped when there is no recognized name.
                        if (!file.recognizedName.isNullOrBlank()) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_recognized_line,
                                    file.recognizedName
                                )
                            )
                            // The year check is nested inside the name check, so a year with a
                            // blank name is never shown.
                            if (!file.recognizedYear.isNullOrBlank()) {
                                append(" (${file.recognizedYear})")
                            }
                            append("\n")
                        }
                        // This line carries its own trailing newline, so the discovered line that
                        // follows starts on a new line.
                        if (!file.tmdbId.isNullOrBlank()) {
                            append("TMDB: ${file.tmdbId}\n")
                        }
                        // The discovered line is added for every file, with discoveredAt formatted
                        // unconditionally.
                        append(
                            FeedbackUtils.getLocalizedString(
                                R.string.library_scan_debug_discovered_line,
                                activity.formatDate(file.discoveredAt)
                            )
                        )
                        // Unlike the lines before it, this one adds its newline first and only
                        // when recognizedAt is set.
                        if (file.recognizedAt != null) {
                            append("\n")
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_recognized_line,
                                    activity.formatDate(file.recognizedAt)
                                )
                            )
                        }
                        // No newline is added here, so the scraped line follows the previous text
                        // directly unless the resource text supplies one.
                        if (file.scrapedAt != null) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_scraped_line,
                                    activity.formatDate(file.scrapedAt)
                                )
                            )
                        }
                        // As in the job and folder rows, the file error line is skipped for a null
                        // or blank lastError.
                        if (!file.lastError.isNullOrBlank()) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_error_line,
                                    file.lastError
                                )
                            )
                        }
                    },
                    accent = false,
                    action = null
                )
            )
        }

        binding.tvCacheContainer.removeAllViews()
        binding.tvCacheEmptyView.visibility =
            if (payload.tvCaches.isEmpty()) View.VISIBLE else View.GONE
        // Cache rows are titled by their lookupKey and, like folder and file rows, are never
        // accented.
        payload.tvCaches.forEach { cache ->
            binding.tvCacheContainer.addView(
                activity.createInfoRow(
                    title = cache.lookupKey,
                    subtitle = buildString {
                        // A missing TMDB id is shown as "-".
                        append("TMDB: ${cache.tmdbId ?: "-"}")
                        append(
                            FeedbackUtils.getLocalizedString(
                                R.string.library_scan_debug_cache_updated_line,
                                activity.formatDate(cache.updatedAt)
                            )
                        )
                        // The detail and episodes tags only show whether each JSON blob is stored.
                        // Their contents are never shown.
                        if (!cache.detailJson.isNullOrBlank()) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_cache_tag_detail
                                )
                            )
                        }
                        if (!cache.seasonEpisodesJson.isNullOrBlank()) {
                            append(
                                FeedbackUtils.getLocalizedString(
                                    R.string.library_scan_debug_cache_tag_episodes
                                )
                            )
                        }
                    },
                    accent = false,
                    action = null
                )
            )
        }
    }
}
