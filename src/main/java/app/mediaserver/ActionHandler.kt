/*
 * A single Function1 that picks its action by an integer kind and casts the stored target to the
 * type each branch needs, so one class can serve as several different callbacks. The branches
 * finish the WebDAV login screen with a saved source id, set a Room connection manager's database
 * field by reflection, toggle a held token on the player, build a throwable through a stored
 * constructor, open a login screen for a discovered server, and pass an IME action to a text field
 * state. Any kind other than 0 to 4 falls to the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.mediaserver

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.text.input.ImeAction
import androidx.room.RoomConnectionManager
import androidx.sqlite.db.SupportSQLiteDatabase
import app.model.PlayerSource
import app.ui.compose.NavUtils
import app.media.model.DiscoveredMediaServer
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.player.PlayerActivity
import java.lang.reflect.Constructor

class ActionHandler(
    val kind: Int,
    val target: Any
) : Function1<Any?, Any?> {

    // Runs the action selected by kind on target with the given argument
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // A null source does nothing, so the login screen stays open; otherwise the id goes
            // back as the sourceId extra with RESULT_OK.
            0 -> {
                val source = p as PlayerSource?
                if (source != null) {
                    val intent = Intent()
                    intent.putExtra("sourceId", source.id)
                    val activity = target as WebdavLoginActivity
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
                Unit
            }
            1 -> RoomConnectionManager::class.java.getDeclaredField("supportDatabase").apply { isAccessible = true }.set(target as RoomConnectionManager, p as SupportSQLiteDatabase)
            2 -> {
                val enabled = p as Boolean
                val activity = target as PlayerActivity
                // Keep a snapshot while enabled and hand it back once disabled
                if (enabled && activity.savedState == null) {
                    // The null check stops a second enable from acquiring another token while one
                    // is already held.
                    activity.savedState = activity.viewModel.acquireToken()
                }
                if (!enabled) {
                    val saved = activity.savedState
                    if (saved != null) {
                        activity.viewModel.releaseToken(saved)
                    }
                    activity.savedState = null
                }
                Unit
            }
            3 -> (target as Constructor<*>).newInstance(p as Throwable) as Throwable
            4 -> {
                val server = p as DiscoveredMediaServer
                val fragment = target as HomeFragment
                val context = fragment.requireContext()
                val intent = NavUtils.buildSourceLoginIntent(context, server.type).putExtra("prefillHost", server.address)
                fragment.startActivity(intent)
                Unit
            }
            else -> (target as LegacyTextFieldState).onImeActionPerformed.invoke(p as ImeAction)
        }
    }
}
