/*
 * Sets the tab bar view's bottom margin from the navigation-bar inset each time insets are
 * applied. It returns the insets unconsumed so other views still receive them.
 */
package app.backdrop

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.melrelio.app.ui.home.HomeTabBar

// Keeps the tab bar clear of the navigation bar.
class TabBarInsetsListener(
    val tabBar: HomeTabBar,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(tabBarView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val margins = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val params = tabBarView.layoutParams as ViewGroup.MarginLayoutParams
        val padding = tabBar.tabPadding
        // For example, a 48 px bar inset, 16 padding and 24 capsuleInset give a 40 margin. A
        // capsuleInset larger than the inset plus padding clamps the margin to 0.
        params.bottomMargin = maxOf(0, margins.bottom + padding - tabBar.capsuleInset)
        // Reassigning layoutParams makes the view request a new layout with the changed margin.
        tabBarView.layoutParams = params
        return insets
    }
}
