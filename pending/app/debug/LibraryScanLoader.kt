/*
 * Fetches library-scan debug data off the main thread and renders it into a
 * LibraryScanDebugActivity's lists. load() runs the job query on Dispatchers.IO and repairs the
 * activity's currentTitle selection. It then queries folders and files for the selected job only,
 * and TV caches unconditionally, and packs everything into a DebugPayload. Success rebuilds four
 * row containers from that payload, while any thrown failure hides the progress bar and shows a
 * Snackbar. View work runs in the caller's context after each withContext returns, so load must be
 * started from a coroutine on the main thread.
 */
package app.debug

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity
import app.analytics.getLocalizedString
import app.library.scan.LoadFilesCoroutine
import app.library.scan.LoadFoldersCoroutine
import app.library.scan.LoadJobsCoroutine
import app.library.scan.LoadTvCachesCoroutine
import app.text2.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class LibraryScanLoader(private val activity: LibraryScanDebugActivity) {
    suspend fun load() {
        // runCatching wraps every query, so a failure in any one of them discards the whole
        // payload and no container is touched.
        runCatching {
            val jobs = withContext(Dispatchers.IO, LoadJobsCoroutine(activity.scraperService))
            // Fall back to the first job when nothing is selected or the selection is no longer listed
            if (activity.currentTitle == null || jobs.isEmpty() || jobs.none { it.id == activity.currentTitle }) {
                // For example, with selection "b" and jobs a and c, the selection becomes a; with
                // no jobs it becomes null, which later leaves folders and files empty.
                activity.currentTitle = jobs.firstOrNull()?.id
            }
            val job = jobs.firstOrNull { it.id == activity.currentTitle }
            // Folders are looked up by job id but files by the job's filesKey; orEmpty turns the
            // null from a missing job into an empty list.
            val folders = job?.let { withContext(Dispatchers.IO, LoadFoldersCoroutine(activity.scraperService, it.id)) }.orEmpty()
            val files = job?.let { withContext(Dispatchers.IO, LoadFilesCoroutine(activity.scraperService, it.filesKey)) }.orEmpty()
            // TV caches do not depend on the selected job, so they load even when there are no
            // jobs.
            val tvCaches = withContext(Dispatchers.IO, LoadTvCachesCoroutine(activity.scraperService))
            DebugPayload(
                jobs = jobs,
                folders = folders,
                files = files,
                tvCaches = tvCaches,
            )
        }.onSuccess { payload ->
            val binding = activity.binding
            binding.progressBar.visibility = View.GONE
            // Clearing first keeps repeated load calls from stacking duplicate rows; the same
            // pattern repeats for each container below.
            binding.jobsContainer.removeAllViews()
            binding.jobsEmpty.visibility = if (payload.jobs.isEmpty()) View.VISIBLE else View.GONE
            // Only job rows are highlighted for the current selection and carry a click action;
            // folder, file and TV-cache rows pass null.
            payload.jobs.forEach { job ->
                binding.jobsContainer.addView(
                    activity.createRow(
                        title = StringHelper.concatStrings(job.name, "  ").append(job.status).toString(),
                        body = buildString {
                            append(getLocalizedString(2131887763, job.foundCount, job.addedCount, job.updatedCount, job.skippedCount, job.failedCount))
                            append(getLocalizedString(2131887706, job.mode.lowercase(Locale.ROOT), job.modeSource, job.modeTarget))
                            // When finishedAt is null, startedAt is shown instead.
                            append(getLocalizedString(2131887787, LibraryScanDebugActivity.formatDate(job.finishedAt ?: job.startedAt)))
                            // Blank or null message and error text are skipped rather than
                            // rendered as empty lines.
                            if (!job.message.isNullOrBlank()) append("\n" + job.message)
                            if (!job.error.isNullOrBlank()) append(getLocalizedString(2131887710, job.error))
                        },
                        highlighted = job.id == activity.currentTitle,
                        action = ScanJobRowAction(activity, job, 0),
                    ),
                )
            }

            binding.foldersContainer.removeAllViews()
            binding.foldersEmpty.visibility = if (payload.folders.isEmpty()) View.VISIBLE else View.GONE
            payload.folders.forEach { folder ->
                binding.foldersContainer.addView(
                    activity.createRow(
                        title = StringHelper.concatStrings(folder.path, " · depth ").append(folder.depth).toString(),
                        body = buildString {
                            append(folder.status)
                            if (!folder.error.isNullOrBlank()) append(getLocalizedString(2131887710, folder.error))
                            folder.scannedAt?.let { append(getLocalizedString(2131887708, LibraryScanDebugActivity.formatDate(it))) }
                        },
                        highlighted = false,
                        action = null,
                    ),
                )
            }

            binding.filesContainer.removeAllViews()
            binding.filesEmpty.visibility = if (payload.files.isEmpty()) View.VISIBLE else View.GONE
            payload.files.forEach { file ->
                binding.filesContainer.addView(
                    activity.createRow(
                        title = StringHelper.concatStrings(file.kind, "  ").append(file.fileName).toString(),
                        body = buildString {
                            // The year is appended only inside the title branch, so a year without
                            // a title is never shown.
                            if (!file.matchTitle.isNullOrBlank()) {
                                append(getLocalizedString(2131887754, file.matchTitle))
                                if (!file.matchYear.isNullOrBlank()) append(" (${file.matchYear})")
                                append('\n')
                            }
                            if (!file.tmdbId.isNullOrBlank()) append("TMDB: ${file.tmdbId}\n")
                            append(getLocalizedString(2131887652, LibraryScanDebugActivity.formatDate(file.firstSeenAt)))
                            // matchedAt is separated from the first-seen text by an explicit
                            // newline.
                            file.matchedAt?.let {
                                append('\n')
                                append(getLocalizedString(2131887754, LibraryScanDebugActivity.formatDate(it)))
                            }
                            file.lastScannedAt?.let { append(getLocalizedString(2131887727, LibraryScanDebugActivity.formatDate(it))) }
                            if (!file.error.isNullOrBlank()) append(getLocalizedString(2131887710, file.error))
                        },
                        highlighted = false,
                        action = null,
                    ),
                )
            }

            binding.tvCacheContainer.removeAllViews()
            binding.tvCacheEmpty.visibility = if (payload.tvCaches.isEmpty()) View.VISIBLE else View.GONE
            payload.tvCaches.forEach { tvCache ->
                binding.tvCacheContainer.addView(
                    activity.createRow(
                        title = tvCache.name,
                        body = buildString {
                            // A missing TMDB id is shown as a dash.
                            append("TMDB: ${tvCache.tmdbId ?: "-"}")
                            append(getLocalizedString(2131887729, LibraryScanDebugActivity.formatDate(tvCache.cachedAt)))
                            // Details and episodes only add a fixed marker when present; their
                            // contents are not rendered.
                            if (!tvCache.details.isNullOrBlank()) append(getLocalizedString(2131887709))
                            if (!tvCache.episodes.isNullOrBlank()) append(getLocalizedString(2131887728))
                        },
                        highlighted = false,
                        action = null,
                    ),
                )
            }
        }.onFailure {
            val binding = activity.binding
            binding.progressBar.visibility = View.GONE
            // The exception message is preferred; a null message falls back to a string resource.
            Snackbar.make(binding.root, it.message ?: activity.getString(2131886833), Snackbar.LENGTH_SHORT).show()
        }
    }
}
