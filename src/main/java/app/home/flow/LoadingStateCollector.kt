/*
 * Mirrors the swipe panel's open state onto the back callback and swipe hint; opening also
 * refreshes every selectable folder, and closing may start the panorama.
 */
package app.home.flow

import com.melrelio.app.MainActivity
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(private val fragment: HomeFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(isOpened: Boolean) {
        fragment.backCallback.isEnabled = isOpened
        fragment.swipeHintShown.value = isOpened
        if (isOpened) {
            // as? gives null if the fragment is detached or hosted by another activity, which
            // skips the system bar update.
            val ma = fragment.activity as? MainActivity
            if (ma != null && ma.atRootTab) {
                ma.atRootTab = false
                ma.updateSystemBarAppearance()
            }
            val servers = fragment.selectableFolders()
            val registry = fragment.serverChart
            servers.forEach { fs ->
                registry.refresh(fs, false)
            }
        } else {
            fragment.maybeStartPanorama()
        }
    }
}
