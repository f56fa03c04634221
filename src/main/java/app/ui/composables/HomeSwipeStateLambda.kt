/*
 * A function object with two jobs chosen by kind. Kind 0 builds a PlayerSourcesViewModelFactory
 * for the appearance activity. Any other kind moves the home fragment's swipe state forward and
 * stores it.
 */
package app.ui.composables

import android.content.SharedPreferences
import app.settings.actions.PlayerSourcesViewModelFactory
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import app.home.pane.GuideState

internal class HomeSwipeStateLambda(
    private val kind: Int,
    private val source: Any
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val owner = source as MediaServerAppearanceActivity
            PlayerSourcesViewModelFactory(owner)
        }
        else -> {
            val frag = source as HomeFragment
            val sw = frag.swipeState
            val next = GuideState.copy(sw, 2)
            // The field and preferences are written only when the derived state differs, so
            // repeated calls with no change skip the write.
            if (next != frag.swipeState) {
                frag.swipeState = next
                val prefs: SharedPreferences = frag.panePreferences
                // Both flags go into one edit, so they are stored together; apply() queues the
                // write without blocking the caller.
                prefs.edit()
                    .putBoolean("home_source_swipe_has_swiped", next.hasSwiped)
                    .putBoolean("home_source_swipe_has_shown_peek", next.hasShownPeek)
                    .apply()
            }
            Unit
        }
    }
}
