/*
 * On each layout change, measures how far the tab bar capsule reaches into the backdrop and stores
 * it in MainActivity.bottomInset, which LibraryResultHandler uses as a floor for bottom insets.
 */
package app.startup

import android.view.View
import androidx.core.view.ViewCompat
import com.melrelio.app.MainActivity

class BottomInsetTracker(private val activity: MainActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val a = activity
        val tabBottom = a.binding.backdrop.bottom
        val capsuleTop = a.binding.homeTabBar.capsuleTop
        // Backdrop bottom 2000 and capsuleTop 1850 give 150; a capsule below the backdrop gives 0,
        // not a negative value.
        val tabInset = (tabBottom - capsuleTop).coerceAtLeast(0)
        // Re-applying insets only on a change avoids a new inset pass after every layout.
        if (tabInset != a.bottomInset) {
            a.bottomInset = tabInset
            ViewCompat.requestApplyInsets(a.binding.backdrop)
        }
    }
}
