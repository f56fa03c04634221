/*
 * Shows the fragment for the selected home tab. It hides and caps every other visible home tab
 * fragment, then reuses or creates the target fragment in one transaction. HomeFragment,
 * TVCloudStorageFragment and SettingsFragment each get a callback that focuses the selected tab
 * once they report ready. After committing, run suspends until its coroutine is cancelled.
 */
package app.player.ui

import app.backdrop2.HomeTab
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment
import com.melrelio.app.ui.home.discover.DiscoveryFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.settings.SettingsFragment
import kotlinx.coroutines.awaitCancellation

internal class HomeTabFragmentSwitcher(private val activity: androidx.fragment.app.FragmentActivity, private val tabs: kotlin.enums.EnumEntries<HomeTab>, private val selectedIndex: androidx.compose.runtime.State<Int>, private val focusRequesters: List<FocusRequester>) {

    suspend fun run() {
        val fm = activity.supportFragmentManager
        // For example, the CLOUD tab gives the tag "tv_home_CLOUD". This tag is also how the
        // fragment is found again later.
        val tag = "tv_home_" + tabs[selectedIndex.value].name
        val existing = fm.findFragmentByTag(tag)
        val tx = fm.beginTransaction()
        // Hide the other visible home tab fragments and cap them at STARTED.
        fm.fragments
            .filter {
                // The identity check leaves the target fragment out, so the transaction hides and
                // shows that fragment at the same time.
                it.tag?.contains("tv_home_") == true && it !== existing && !it.isHidden
            }
            .forEach {
                tx.hide(it)
                tx.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }

        val fragment = existing ?: when (tabs[selectedIndex.value]) {
            HomeTab.HOME -> HomeFragment()
            HomeTab.CLOUD -> TVCloudStorageFragment()
            HomeTab.DISCOVER -> DiscoveryFragment()
            HomeTab.SETTINGS -> SettingsFragment()
        }
        // The index is captured now, so a later change to selectedIndex does not move where the
        // ready callback sends focus.
        val target = selectedIndex.value
        val focusCallback = { focusRequesters[target].requestFocus() }
        when (fragment) {
            is HomeFragment -> fragment.onPlayersReady = focusCallback
            is TVCloudStorageFragment -> fragment.onNavItemsReady = focusCallback
            is SettingsFragment -> fragment.onSettingsReady = focusCallback
        }

        // A reused fragment that is already visible is neither shown nor added; only its lifecycle
        // cap is raised.
        if (existing != null && existing.isHidden) {
            tx.show(existing)
        } else if (existing == null) {
            tx.add(R.id.fragment_container, fragment, tag)
        }
        tx.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        // commitNow applies the transaction synchronously, before the coroutine parks.
        tx.commitNow()
        awaitCancellation()
    }

}
