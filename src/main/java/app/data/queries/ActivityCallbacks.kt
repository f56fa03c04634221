package app.data.queries

import androidx.sqlite.SQLiteConnection
import com.melrelio.app.ui.home.settings.feedback.FeedbackCategory
import app.home.library.LibrarySortState
import app.home.library.SortField
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.player.PlayerControlsView

/**
 * One-argument callback. Variant 0 deletes a library section, variant 1 reports seek progress,
 * variant 2 changes the video list sort, any other variant selects a feedback category.
 */
class ActivityCallbacks(
    val variant: Int,
    val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val statement = (p1 as SQLiteConnection)
                    .prepare("DELETE FROM library_sections WHERE id = ?")
                val sectionId = target as String?
                try {
                    // A null id binds NULL, and "id = NULL" matches no row in SQL, so nothing is
                    // deleted.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            1 -> {
                val progress = p1 as Float
                val controls = target as PlayerControlsView
                val listener = controls.onProgressUpdate
                if (listener != null) {
                    // Progress is a fraction of the total duration, e.g. 0.25 of 3,600 seconds
                    // gives 900. Without a listener the update is ignored.
                    listener.invoke(progress * controls.playbackState.duration)
                }
            }
            2 -> {
                val input = p1 as SortField
                val activity = target as MelreLioVideoListActivity
                val sortMode = activity.sortState
                val baseValue = sortMode.sort
                // Selecting the current sort flips its direction; a new sort starts ascending only for NAME
                val newSortMode = if (input == baseValue) {
                    LibrarySortState(baseValue, !sortMode.ascending)
                } else {
                    LibrarySortState(input, input == SortField.NAME)
                }
                // The new sort is stored before the refresh so the reload uses it.
                activity.sortState = newSortMode
                activity.updateMediaList(true)
            }
            else -> {
                val position = p1 as Int
                // The position indexes FeedbackCategory.entries in declaration order. An
                // out-of-range position throws IndexOutOfBoundsException.
                val category = FeedbackCategory.entries[position]
                val activity = target as FeedbackActivity
                // The category is set before refreshOptions so the view shows the new
                // selection.
                activity.category = category
                activity.refreshOptions()
            }
        }
        return Unit
    }
}
