/*
 * Runs one of three actions chosen by i. It uses res as the target and the call argument as input.
 * The actions are refreshing a discovery fragment, updating a login button from a loading flag, or
 * deleting a download row through an SQLite connection.
 */
package app.compose2

import androidx.sqlite.SQLiteConnection
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.discover.TVDiscoveryFragment
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity

class ActionHandler(val i: Int, val res: Any?) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (this.i) {
            // Refreshes the discovery screen while it is visible
            0 -> {
                val it =  this.res as TVDiscoveryFragment
                // This is skipped while the fragment is paused or hidden, so a tab in the
                // background does no refresh work.
                if (it.isResumed && !it.isHidden) {
                    it.refreshSelectedServer()
                }
            }
            // Updates the connect button while a login is in progress
            1 -> {
                val it = p1 as Boolean
                val it1 = this.res as SmbLoginActivity
                // The button is disabled while p1 is true, so a second connect cannot start. When
                // loading ends, the label depends on whether insetsHelper is set.
                it1.binding.connectButton.isEnabled = !it
                it1.binding.connectButton.text =
                    if (it) FeedbackUtils.getLocalizedString(R.string.loading)
                    else if (it1.insetsHelper == null) FeedbackUtils.getLocalizedString(R.string.connect_now)
                    else FeedbackUtils.getLocalizedString(R.string.save_bookmark)
            }
            // Removes the download entry of the given file id
            else -> {
                val statement = (p1 as SQLiteConnection)
                    .prepare("DELETE FROM media_downloads WHERE file_id = ?")
                val x = this.res as String?
                try {
                    // A null id binds SQL NULL, and since file_id = NULL never matches, no row is
                    // deleted.
                    if (x == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, x)
                    }
                    statement.step()
                } finally {
                    // The statement is closed even when step throws, so it is not left open on the
                    // connection.
                    statement.close()
                }
            }
        }
    }

}
