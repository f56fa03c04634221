/*
 * Binds a HomeTabFragmentSwitcher to the activity lifecycle: the switcher's run is started each
 * time the activity reaches RESUMED and cancelled when it drops below. collect suspends for as
 * long as that repeat lasts.
 */
package app.player.ui

import app.backdrop2.HomeTab
import androidx.compose.ui.focus.FocusRequester
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class HomeFocusCollector(
    private val activity: FragmentActivity?,
    private val entries: kotlin.enums.EnumEntries<HomeTab>,
    private val focusState: androidx.compose.runtime.MutableState<Int>,
    private val tabs: List<FocusRequester>
) {
    suspend fun collect() {
        // Without an activity there is no lifecycle to follow, so collect returns at once.
        val currentActivity = activity ?: return
        // One switcher is built and reused for every resume cycle.
        val switcher = HomeTabFragmentSwitcher(currentActivity, entries, focusState, tabs)

        currentActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { switcher.run() }
    }
}
