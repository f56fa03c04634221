/*
 * Keeps a focused view visible inside the activity's scroll view: after a layout pass that moves
 * the view's top or bottom edge while it holds focus, the scroll view is asked to bring it into
 * sight.
 */
package app.ui.shared

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity

internal class PlayerEngineFocusScrollListener(
    private val activity: PlayerEngineUpdatesActivity,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Only scroll when the focused view's vertical bounds changed.
        val positionChanged = top != oldTop || bottom != oldBottom
        // hasFocus is also true when a descendant holds focus, so a container whose child is
        // focused also triggers the scroll.
        if (view.hasFocus() && positionChanged) {
            activity.binding.scrollView.ensureViewVisible(view)
        }
    }
}
