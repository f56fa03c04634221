/*
 * A callback with three behaviours chosen by kind. It can forward layout coordinates to a
 * selection manager helper, delete a section's scan jobs through a raw database connection, or
 * open a dialog of section actions in the library activity. The target holds the manager, the
 * section id or the activity, to match the kind.
 */
package app.ui

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.sqlite.SQLiteConnection
import app.model.LibrarySectionSummary
import app.home.library.SectionOptionClickListener
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

class DeferredActionHandler(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val target = target
        when (kind) {
            0 -> {
                val manager = target as SelectionManager
                return SelectionManager.h(manager, input as LayoutCoordinates)
            }

            1 -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare(
                    "DELETE FROM library_scan_jobs WHERE section_id = ?",
                )
                val sectionId = target as String?
                try {
                    // A null id is bound as SQL NULL. An equality test against NULL is never true,
                    // so that call deletes no rows.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            else -> {
                val chartItems = input as LibrarySectionSummary
                // The array starts out nullable and is fully filled before the cast, so setItems
                // never receives a null entry.
                val options = arrayOfNulls<String>(3)
                val activity = target as MelreLioLibraryActivity
                options[0] = activity.getString(R.string.action_rescan)
                options[1] = activity.getString(R.string.action_delete_section_media)
                options[2] = activity.getString(R.string.action_delete_section_node)
                val dialogBuilder = TvAlertDialogBuilder(activity, 0)
                dialogBuilder.setTitle(chartItems.name)
                dialogBuilder.setItems(
                    options as Array<out CharSequence>,
                    SectionOptionClickListener(activity, chartItems),
                )
                dialogBuilder.show()
                return Unit
            }
        }
    }
}
