/*
 * Gives the tab bar a pill-shaped outline from its capsule bounds, with a corner radius of half
 * the height so both ends are fully round.
 */
package app.backdrop2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.melrelio.app.ui.home.HomeTabBar

class TabBarOutlineProvider(private val tabBar: HomeTabBar) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The edges are truncated to whole pixels while the radius stays fractional.
        outline.setRoundRect(tabBar.capsuleBounds.left.toInt(), tabBar.capsuleBounds.top.toInt(), tabBar.capsuleBounds.right.toInt(), tabBar.capsuleBounds.bottom.toInt(), tabBar.capsuleBounds.height() / 2f)
    }
}
