package app.util

import app.analytics.AppIcon

/** Makes one launcher icon the visible one through the icon components' enabled states. */
internal class AppIconSelector(private val manager: IconVisibilityManager) {
    /**
     * Enables [icon] and disables every other icon. The chosen icon comes first in the map, so it
     * is enabled before the others are turned off and the app is never left without a launcher.
     */
    fun select(icon: AppIcon) {
        val states = LinkedHashMap<AppIcon, Boolean>()
        states[icon] = true
        AppIcon.entries.filter { it != icon }.forEach { states[it] = false }
        manager.applyIconStates(states)
    }
}
