/*
 * Reports resumed fragments as screens by matching their simple class names. Phone and TV variants
 * map to the same ScreenName. Hidden fragments and unlisted classes send nothing, and no
 * properties are attached.
 */
package app.analytics

import app.util.AnalyticsTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentScreenTracker : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        // With show/hide navigation, a hidden fragment can still be resumed. Skipping it keeps
        // screens that are not visible from being reported.
        if (!f.isHidden) {
            val screen = when (f.javaClass.simpleName) {
                "HomeFragment" -> ScreenName.HOME_LIBRARY
                "TVDiscoveryFragment", "DiscoveryFragment" -> ScreenName.HOME_DISCOVER
                "TVCloudStorageFragment", "CloudStorageFragment" -> ScreenName.HOME_CLOUD
                "TVFavoritesFragment", "FavoritesFragment" -> ScreenName.FAVORITES
                "SettingsFragment" -> ScreenName.HOME_SETTINGS
                else -> null
            }
            if (screen != null) {
                AnalyticsTracker.trackScreen(screen, emptyMap())
            }
        }
    }
}
