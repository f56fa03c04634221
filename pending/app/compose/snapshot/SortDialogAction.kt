/*
 * Holds a no-argument callback chosen by kind. It either forwards to a snapshot observer or opens
 * a single-choice sort dialog for a media list activity. The dialog's options depend on the list
 * source and the section's content type. A click listener receives the same ordered options list,
 * so label positions map back to sort options.
 */
package app.compose.snapshot

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import app.media.CommonUtils
import app.media3.MediaListSource
import app.media3.SortDialogClickListener
import app.media3.SortOption
import app.ui.shared.MediaVideoListAction
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

internal class SortDialogAction(private val kind: Int, private val target: Any) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                SnapshotStateObserver.b(target as SnapshotStateObserver)
            }
            else -> {
                val activity = target as MediaVideoListActivity
                val viewModel = activity.viewModel
                // Passed to the click listener, which runs it once a sort is chosen.
                val onSortApplied = MediaVideoListAction(1, activity)
                val section = viewModel.section
                // Show sections additionally offer episode-based sort orders
                val options = if (viewModel.listSource != MediaListSource.PLEX_ACTOR && section != null) {
                    // Only sections whose content type is exactly "show" get the two episode-based
                    // orders.
                    if (section.contentType() == "show") {
                        listOf(
                            SortOption.NAME, SortOption.RATING, SortOption.ADDED_DATE,
                            SortOption.RELEASE_DATE, SortOption.LAST_EPISODE_RELEASE, SortOption.LAST_EPISODE_ADDED
                        )
                    } else {
                        listOf(SortOption.NAME, SortOption.RATING, SortOption.ADDED_DATE, SortOption.RELEASE_DATE)
                    }
                } else {
                    // Actor lists and lists without a section fall back to the four base orders.
                    listOf(SortOption.NAME, SortOption.RATING, SortOption.ADDED_DATE, SortOption.RELEASE_DATE)
                }
                // Labels are built in the same order as options, so a clicked index picks the
                // matching SortOption.
                val labels = options.map { activity.getString(it.labelRes) }.toTypedArray()
                // The result is -1 when the current sort is not offered, for example an episode
                // order on a non-show list, and the dialog then shows no item checked.
                val selectedIndex = options.indexOf(viewModel.sortOption.value)
                val builder: AlertDialog.Builder = TvAlertDialogBuilder(activity, 0)
                builder.setTitle(2131887137)
                builder.setSingleChoiceItems(labels, selectedIndex, SortDialogClickListener(viewModel, options, onSortApplied))
                // A null listener means the negative button only dismisses the dialog.
                builder.setNegativeButton(2131886173, null)
                val dialog = builder.show()
                // Styling is applied after show() because the dialog exists only once show() has
                // created it.
                CommonUtils.applyDialogStyle(dialog, activity)
                Unit
            }
        }
    }
}
