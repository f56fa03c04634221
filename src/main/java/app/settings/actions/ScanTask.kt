package app.settings.actions

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One load of the scan debug screen. It lists the library sections with their scan counts, keeps
 * the activity's selected section (the first one when none or a vanished one is selected), and
 * lists the selected section's scraped media and the folders they lie in. A tap on a section row
 * selects it and scans again. Every container is cleared before it is filled, so a reload replaces
 * its rows.
 */
class ScanTask(private val activity: LibraryScanDebugActivity) {

    suspend fun run() {
        val binding = activity.binding
        val result = runCatching {
            val sections = withContext(Dispatchers.IO) { activity.libraryStore.loadLibrarySummaries() }
            val entries = sections.map { ScanEntry(it.id, it) }
            if (activity.libraryPath == null || entries.none { it.path == activity.libraryPath }) {
                activity.libraryPath = entries.firstOrNull()?.path
            }
            val selected = activity.libraryPath
            val media = if (selected == null) emptyList() else withContext(Dispatchers.IO) {
                activity.libraryStore.getMediaBySection(selected)
            }
            Triple(entries, selected, media)
        }
        // The spinner is hidden on both outcomes; on failure the earlier rows stay on screen.
        binding.progressBar.visibility = View.GONE
        val (entries, selected, media) = result.getOrElse {
            Snackbar.make(
                binding.root,
                it.message ?: activity.getString(R.string.library_scan_debug_load_failed),
                Snackbar.LENGTH_SHORT,
            ).show()
            return
        }

        binding.jobsContainer.removeAllViews()
        binding.jobsEmpty.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        entries.forEach { entry ->
            val s = entry.summary
            binding.jobsContainer.addView(
                activity.createRow(
                    "${s.name}  ${s.mediaType}",
                    "folders ${s.folderCount} · media ${s.mediaCount} · episodes ${s.episodeCount}\n" +
                        "files ${s.scannedFileCount} · recognized ${s.recognizedFileCount} · scraped ${s.scrapedFileCount}\n" +
                        LibraryScanDebugActivity.formatDate(s.lastScanAt),
                    entry.path == selected,
                    ScanOrFinishAction(0, activity, entry),
                ),
            )
        }

        val folders = media.map { it.folderPath }.distinct()
        binding.foldersContainer.removeAllViews()
        binding.foldersEmpty.visibility = if (folders.isEmpty()) View.VISIBLE else View.GONE
        folders.forEach { path ->
            binding.foldersContainer.addView(
                activity.createRow(path, "media ${media.count { it.folderPath == path }}", false, null),
            )
        }

        binding.filesContainer.removeAllViews()
        binding.filesEmpty.visibility = if (media.isEmpty()) View.VISIBLE else View.GONE
        media.forEach { item ->
            binding.filesContainer.addView(
                activity.createRow(
                    "${item.mediaType}  ${item.title}" + (item.releaseYear?.let { " ($it)" } ?: ""),
                    buildString {
                        append("TMDB: ${item.tmdbId}")
                        item.matchedFilePath?.let { append('\n').append(it) }
                        append('\n').append(LibraryScanDebugActivity.formatDate(item.updatedAt))
                    },
                    false,
                    null,
                ),
            )
        }
    }
}
