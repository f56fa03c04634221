package app.backdrop2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.melrelio.app.ui.home.HomeTabBar

class TabBarOutlineProvider(private val tabBar: HomeTabBar) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // Radius is half the height, giving pill-shaped ends; the edges truncate toward zero.
        outline.setRoundRect(tabBar.outlineRect.left.toInt(), tabBar.outlineRect.top.toInt(), tabBar.outlineRect.right.toInt(), tabBar.outlineRect.bottom.toInt(), tabBar.outlineRect.height() / 2f)
    }
}
