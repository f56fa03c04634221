/*
 * Runs one of four actions chosen by the kind fixed at construction, casting both the argument and
 * the stored target to what that kind needs. Kind 0 tests whether a map entry holding a Timed
 * value has aged past two minutes, kind 1 shows a titled item dialog for a library section, kind 2
 * shows a long toast, and any other kind deletes library_folders rows by id. Pairing a kind with
 * the wrong target or argument type fails with a cast exception only when invoked.
 */
package app.media2

import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import app.library.ui.SectionItemDialogListener
import app.model.LibrarySectionSummary
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class ScopedActionHandler : (Any?) -> Any? {
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // Entries older than two minutes count as stale
            val entry = value as Map.Entry<*, *>
            // The test is inclusive, so an entry stamped exactly 120000 ms before now already
            // returns true.
            System.currentTimeMillis() - (entry.value as Timed).date >= 120000L
        }
        1 -> {
            val section = value as LibrarySectionSummary
            val activity = target as MelreLioLibraryActivity
            val items = arrayOf(activity.getString(2131886393), activity.getString(2131886729), activity.getString(2131886276))
            val builder = TvAlertDialogBuilder(activity, 0)
            builder.setTitle(section.title)
            // Clicks on the three resource-string items are handled by a SectionItemDialogListener
            // built from the same activity and section.
            builder.setItems(items, SectionItemDialogListener(activity, section))
            builder.show()
            Unit
        }
        2 -> {
            val message = value as String?
            if (message != null) {
                Toast.makeText(target as SolleTorActivity, message, Toast.LENGTH_LONG).show()
            }
            Unit
        }
        else -> {
            (value as SQLiteConnection).prepare("DELETE FROM library_folders WHERE id = ?").use { statement ->
                val id = target as String?
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                // A null id is bound as SQL NULL, and id = NULL is never true, so nothing is
                // deleted; use closes the statement even when step throws.
                statement.step()
            }
            Unit
        }
    }

    val kind: Int
    val target: Any?
}
