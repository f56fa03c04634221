/*
 * A no-argument callable selected by kind. Kind 0 triggers back handling, and kind 1 marks the
 * HomeFragment source swipe as done and saves it. Other kinds report whether a
 * TextFieldScrollerPosition has scrolled beyond 0.
 */
package app.ui.callbacks2

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.text.TextFieldScrollerPosition
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Dispatches call to one of the target objects.
 */
class DispatchSupplier(@JvmField val kind: Int, @JvmField val target: Any) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as OnBackPressedDispatcher).onBackPressed()
                Unit
            }
            1 -> {
                val fragment = target as HomeFragment
                // If hasSwiped is already true, the copy equals the current state and nothing is
                // written.
                val updated = fragment.sourceSwipeState.copy(hasSwiped = true)
                // Only persist when the swipe state actually changed
                if (updated != fragment.sourceSwipeState) {
                    fragment.sourceSwipeState = updated
                    val preferences = fragment.panePreferences
                    // Both flags are written together so the stored pair matches the in-memory
                    // state, and apply saves them asynchronously.
                    preferences.edit()
                        .putBoolean("home_source_swipe_has_swiped", updated.hasSwiped)
                        .putBoolean("home_source_swipe_has_shown_peek", updated.hasShownPeek)
                        .apply()
                }
                Unit
            }
            else -> (target as TextFieldScrollerPosition).offset > 0.0f
        }
    }
}
