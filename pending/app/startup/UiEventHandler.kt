package app.startup

import androidx.appcompat.app.AppCompatActivity
import app.analytics.StringResources
import app.library.ui.ItemEqualityPredicate
import app.util.FolderEntry
import app.backdrop.TabItem
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import android.view.View

class UiEventHandler(
    private val activity: AppCompatActivity,
    private val type: Int
) : (Any?) -> Unit {
    /**
     * type fixes both the activity cast and the event type, and a wrong pairing throws
     * ClassCastException.
     */
    override fun invoke(event: Any?) {
        when (type) {
            0 -> { // MainActivity: select the tab
                val tab = event as TabItem
                (activity as MainActivity).showTab(tab)
            }
            1 -> { // LibrarySectionCreateActivity: remove a folder
                val a = activity as LibrarySectionCreateActivity
                val folder =
                    event as FolderEntry
                // Removes every entry matching folder by ItemEqualityPredicate, then refreshes the
                // summary.
                a.selectedFolders.removeAll(ItemEqualityPredicate(folder))
                a.updateSummary()
            }
            else -> { // SolleTorActivity: loading state changed
                val a = activity as SolleTorActivity
                val loading = event as Boolean
                a.binding.loginButton.isEnabled = !loading
                // loading wins. Otherwise the label depends on whether pendingServer is set.
                a.binding.loginButton.text = when {
                    loading -> StringResources.getString(R.string.loading)
                    a.pendingServer == null -> StringResources.getString(R.string.use_this_server)
                    else -> StringResources.getString(R.string.login)
                }
                // Views are looked up as nullable, so missing ids are skipped. INVISIBLE keeps the
                // logo's space while the progress shows.
                a.findViewById<View?>(R.id.connect_progress)?.visibility =
                    if (loading) View.VISIBLE else View.GONE
                a.findViewById<View?>(R.id.auth_logo)?.visibility =
                    if (loading) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
