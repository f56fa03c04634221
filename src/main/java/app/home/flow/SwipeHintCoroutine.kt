/*
 * Plays the home swipe hint: after a one-second delay it updates and saves the guide state, flags
 * refreshing for two seconds, and peeks the source pane with a spring animation when system
 * animations are on.
 */
package app.home.flow

import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import app.home.pane.HomeSourceSpring
import app.home.pane.SwipeAnimationEndListener
import app.home.pane.GuideState
import app.ui.binding.HomeBinding
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun HomeFragment.runSwipeHint(binding: HomeBinding) {
    delay(1_000L)
    // The checks run after the delay, so a fragment paused, hidden or opened during that second
    // shows no hint.
    if (!isResumed || isHidden || binding.homeSwipeLayout.isOpen || !canShowSwipeHint()) return
    val nextState = GuideState.copy(swipeState, 1)
    // Preferences are written only when the copied state differs from the current one.
    if (nextState != swipeState) {
        swipeState = nextState
        panePreferences.edit()
            .putBoolean(
                "home_source_swipe_has_swiped",
                swipeState.hasSwiped
            )
            .putBoolean(
                "home_source_swipe_has_shown_peek",
                swipeState.hasShownPeek
            )
            .apply()
    }
    refreshing.value = true
    // After 2 seconds, check if we should exit refreshing state
    stateJob?.cancel()
    // Cancelling the previous job first lets only the newest two-second timer clear refreshing.
    stateJob = viewLifecycleOwner.lifecycleScope.launch {
        delay(2_000L)
        if (refreshing.value == true) {
            refreshing.value = false
        }
    }
    // An animator duration scale of 0 means system animations are off, so the peek is skipped.
    if (Settings.Global.getFloat(requireContext().contentResolver, "animator_duration_scale", 1.0f) != 0.0f) {
        val onFinished: () -> Unit = {}
        val swipeLayout = binding.homeSwipeLayout
        // Peek the source pane by 34dp with a spring animation
        if (!swipeLayout.isSettling && !swipeLayout.isDragging && swipeLayout.width != 0) {
            swipeLayout.removeCallbacks(swipeLayout.peekRunnable)
            swipeLayout.isPeeking.value = true
            // The target progress is 34dp divided by the layout width; with density 3 and width
            // 1080 that is 102 / 1080, about 0.094.
            swipeLayout.animateProgress(
                swipeLayout.density * 34f / swipeLayout.width,
                HomeSourceSpring(223.80055331268386, sqrt(223.80055331268386) * (2 * 0.72)),
                0.0,
                SwipeAnimationEndListener(swipeLayout, onFinished)
            )
        }
    }
}
