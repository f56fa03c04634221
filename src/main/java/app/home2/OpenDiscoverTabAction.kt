/*
 * Callback that moves the hosting main activity to the Discover tab when invoked.
 */
package app.home2

import app.backdrop.TabItem
import com.melrelio.app.MainActivity
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

class OpenDiscoverTabAction(val fragment: HomePanoramaFragment) : Function0<Unit> {
    // Switches the hosting main activity to the Discover tab
    override fun invoke() {
        // The safe cast gives null when the fragment is detached or hosted elsewhere, so nothing
        // happens.
        val activity = fragment.activity as? MainActivity
        if (activity != null) {
            val tab = TabItem.DISCOVER
            // An already-current tab is left alone.
            if (tab != activity.currentTab) {
                activity.binding.homeTabBar.selectTab(tab, true)
                activity.showTab(tab)
            }
        }
    }
}
