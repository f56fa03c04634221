/*
 * Performs one of three actions by variant: deleting a media download row by file id, refreshing a
 * detail screen after its episode list changes, or starting removal of a media item from a media
 * server fragment. The target supplies the file id, the activity or the fragment respectively,
 * while the argument is the connection, the episode list or the item.
 */
package app.data.queries

import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import app.catalog2.EpisodeSubmitCallback
import app.catalog2.MediaDetailCallback
import app.data.model.Episode
import app.data.model.MediaItem
import app.mediaserver.ui.MediaDialogs
import app.mediaserver.ui.isRemovable
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/**
 * One-argument callback. Variant 0 deletes a download record, variant 1 shows updated episodes,
 * any other variant asks to remove a media item.
 */
class DownloadsCallbacks(
    val variant: Int,
    val target: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val statement = (p1 as SQLiteConnection)
                    .prepare("DELETE FROM media_downloads WHERE file_id = ?")
                val fileId = target as String?
                try {
                    // A null id binds NULL, and since file_id = NULL is never true in SQL, no row
                    // is deleted.
                    if (fileId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, fileId)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            1 -> {
                val episodes = p1 as List<Episode>?
                val activity = target as MediaDetailActivity
                // The main adapter accepts a null list, while the compact adapter path asserts
                // non-null and receives its own copy through toList. The picker and the download
                // state are refreshed after both lists are submitted.
                activity.episodeAdapter.submitList(episodes, EpisodeSubmitCallback(activity))
                activity.refreshEpisodeHeader()
                val compactAdapter = activity.compactEpisodeAdapter
                if (compactAdapter != null) {
                    compactAdapter.submitList(episodes!!.toList())
                }
                activity.downloadPicker.refresh()
                activity.updateDownloadState()
            }
            else -> {
                val media = p1 as MediaItem
                val fragment = target as MediaServerContentFragment
                if (!isRemovable(media)) {
                    Toast.makeText(fragment.requireContext(), R.string.continue_watching_cannot_remove, Toast.LENGTH_SHORT).show()
                } else {
                    val context = fragment.requireContext()
                    MediaDialogs.showRemoveDialog(context, media, MediaDetailCallback(2, fragment))
                }
            }
        }
        return Unit
    }
}
