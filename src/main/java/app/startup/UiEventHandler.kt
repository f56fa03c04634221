/*
 * Handles UI events for three hosts picked by type: 0 shows the clicked tab in MainActivity, 1
 * removes a draft folder in LibrarySectionCreateActivity, and any other type updates
 * SolleTorActivity's connect controls for a loading flag. Activity and event are cast unchecked,
 * so a mismatched type and host throws ClassCastException.
 */
package app.startup

import androidx.appcompat.app.AppCompatActivity
import app.analytics.StringResources
import app.aliyun.LibrarySectionDraftFolder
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
    override fun invoke(event: Any?) {
        when (type) {
            0 -> { // MainActivity: select the tab
                val tab = event as TabItem
                (activity as MainActivity).showTab(tab)
            }
            1 -> { // LibrarySectionCreateActivity: remove a folder
                val a = activity as LibrarySectionCreateActivity
                val folder =
                    event as LibrarySectionDraftFolder
                // Removes every entry with the same path as folder, then refreshes the selected list.
                a.selectedFolders.removeAll { it.folderPath == folder.folderPath }
                a.refreshSelectedFolders()
            }
            else -> { // SolleTorActivity: loading state changed
                val a = activity as SolleTorActivity
                val loading = event as Boolean
                // The button stays disabled while loading, so it cannot be tapped again until the
                // flag clears.
                a.binding.connectButton.isEnabled = !loading
                // loading wins. Otherwise the label depends on whether source is set.
                a.binding.connectButton.text = when {
                    loading -> StringResources.getString(R.string.loading)
                    a.source == null -> StringResources.getString(R.string.use_this_server)
                    else -> StringResources.getString(R.string.login)
                }
                // Either view may be absent from the layout, and the safe calls then skip it; the
                // logo uses INVISIBLE rather than GONE so it keeps its space while the progress
                // view shows.
                a.findViewById<View?>(R.id.connect_progress)?.visibility =
                    if (loading) View.VISIBLE else View.GONE
                a.findViewById<View?>(R.id.auth_logo)?.visibility =
                    if (loading) View.INVISIBLE else View.VISIBLE
            }
        }
    }
}
