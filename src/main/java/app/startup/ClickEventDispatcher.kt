/*
 * Handles click events for two hosts picked by type: for 0, a tab click on MainActivity acts on
 * the fragment tagged with that tab, and for any other type a message from SolleTorActivity is
 * shown as a long Toast. Both the activity and the event are cast without checks, so a wrong
 * pairing throws ClassCastException.
 */
package app.startup

import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import app.backdrop.TabItem
import app.util.ViewUtils
import com.melrelio.app.MainActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.search.SearchFragment
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class ClickEventDispatcher(
    private val activity: AppCompatActivity,
    private val type: Int
): (Any?) -> Unit {
    /**
     * type 0 expects a HomeTab on MainActivity. Any other type expects a nullable String on
     * SolleTorActivity.
     */
    override fun invoke(event: Any?) {
        when (type) {
            0 -> { // MainActivity: tab clicked
                val tab = event as TabItem
                val fragManager = (activity as MainActivity).supportFragmentManager
                // A null result, when no fragment has the tab's tag yet, falls through to the else
                // branch and does nothing.
                val frag = fragManager.findFragmentByTag(tab.tag)
                when (frag) {
                    is SearchFragment -> {
                        // Each tap increments resetKey, so observers see a new value even on
                        // repeated taps.
                        frag.resetKey.intValue++
                    }
                    is HomeFragment -> {
                        val binding = frag.binding
                        // The checks run in priority order: an open swipe layout is closed first,
                        // a visible panorama gets a Unit event second, and only otherwise is the
                        // keyboard hidden; a null binding skips all three.
                        if (binding != null) {
                            val swipeLayout = binding.homeSwipeLayout
                            if (swipeLayout.isOpen) {
                                swipeLayout.close()
                            } else if (binding.panoramaContainer.visibility == android.view.View.VISIBLE) {
                                // The panorama child is looked up by tag and safe-cast, so if it
                                // is absent or of another class no event is sent.
                                val panoramaFrag = frag.childFragmentManager.findFragmentByTag(
                                    "home_panorama"
                                ) as? HomePanoramaFragment
                                panoramaFrag?.eventFlow?.tryEmit(Unit)
                            } else {
                                frag.view?.let { ViewUtils.hideKeyboard(it) }
                            }
                        }
                    }
                    else -> {
                        if (frag != null) {
                            frag.view?.let { ViewUtils.hideKeyboard(it) }
                        }
                    }
                }
            }
            else -> { // SolleTorActivity: show a message
                val a = activity as SolleTorActivity
                // A non-null value that is not a String throws here; null shows no Toast.
                val msg = event as String?
                if (msg != null) Toast.makeText(a, msg, Toast.LENGTH_LONG).show()
            }
        }
    }
}
