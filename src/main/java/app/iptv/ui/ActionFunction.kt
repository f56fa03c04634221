/*
 * Bundles two unrelated actions behind one function type: the constructor fixes kind and a
 * captured target, and each call supplies the argument, cast to whatever type that kind expects.
 */
package app.iptv.ui

import android.content.Intent
import androidx.sqlite.SQLiteConnection
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

/** Kind 0 opens a channel in the player; any other kind deletes the scraped media of a section. */
class ActionFunction(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // A wrong argument or target type throws ClassCastException here rather than being
                // skipped.
                val channel = arg as IptvChannel
                val activity = target as IptvActivity
                activity.startActivity(Intent(activity, IptvPlayerActivity::class.java).putExtra("channel", channel.id))
                return Unit
            }
            else -> {
                val statement = (arg as SQLiteConnection).prepare("DELETE FROM scraped_media WHERE section_id = ?")
                val sectionId = target as String?
                try {
                    // Binding NULL yields section_id = NULL, which SQL never treats as true, so
                    // this deletes no rows.
                    if (sectionId == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, sectionId)
                    }
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}
