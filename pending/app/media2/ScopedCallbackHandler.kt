/*
 * Dispatches on the constructor's kind like ScopedActionHandler, but with different actions. Kind
 * 0 tests whether a Timed map entry has aged past five minutes, kind 1 asks the library activity
 * to show a source dialog, and kind 2 returns the source id as an OK result and closes the
 * activity. Any other kind deletes library_folders rows by section_id.
 */
package app.media2

import android.app.Activity
import android.content.Intent
import androidx.sqlite.SQLiteConnection
import app.model.PlayerSource
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class ScopedCallbackHandler : (Any?) -> Any? {
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // Entries older than five minutes count as expired
            val entry = value as Map.Entry<*, *>
            System.currentTimeMillis() - (entry.value as Timed).date >= 300000L
        }
        // Returns whatever showSourceDialog returns, whereas the other branches yield a Boolean or
        // Unit.
        1 -> (target as MelreLioLibraryActivity).showSourceDialog(value as PlayerSource)
        2 -> {
            // A null source leaves the activity open with no result set.
            val source = value as PlayerSource?
            if (source != null) {
                val intent = Intent()
                intent.putExtra("sourceId", source.id)
                val activity = target as SolleTorActivity
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            Unit
        }
        else -> {
            (value as SQLiteConnection).prepare("DELETE FROM library_folders WHERE section_id = ?").use { statement ->
                val sectionId = target as String?
                if (sectionId == null) statement.bindNull(1) else statement.bindText(1, sectionId)
                // A null section id binds SQL NULL, which matches no rows.
                statement.step()
            }
            Unit
        }
    }

    val kind: Int
    val target: Any?
}
