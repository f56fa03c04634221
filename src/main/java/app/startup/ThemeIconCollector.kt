/*
 * For each emitted flag, sets the settings tab icon to the light variant when true and the regular
 * one when false.
 */
package app.startup

import app.backdrop.TabItem
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import kotlinx.coroutines.flow.FlowCollector

class ThemeIconCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val homeTabBar = activity.binding.homeTabBar
        val ref = TabItem.SETTINGS
        val iconRes = if (value) R.drawable.ic_tab_settings_light else R.drawable.ic_tab_settings
        val holder = homeTabBar.tabItems.firstOrNull { it.tab == ref }
        // No settings tab means no change, and the image is reset only when the resource differs,
        // so repeated equal values do no view work.
        if (holder != null && iconRes != holder.iconRes) {
            holder.iconRes = iconRes
            holder.binding.icon.setImageResource(iconRes)
        }
    }
}
