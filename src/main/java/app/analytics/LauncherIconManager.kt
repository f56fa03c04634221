/*
 * Switches launcher components on or off to match a requested map of AppIcon to enabled flag,
 * without killing the app. Entries already in the requested state are dropped first, so only real
 * changes reach PackageManager, and the method returns early when none remain. Each icon maps to a
 * component named com.melrelio.app plus its label.
 */
package app.analytics

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

internal class LauncherIconManager(private val context: Context) {

    private val packageManager = context.packageManager

    fun setStates(states: LinkedHashMap<AppIcon, Boolean>) {
        // For example, a default-on icon requested true is skipped, because isEnabled reads
        // DEFAULT as enabledByDefault.
        val requestedStates = states.filterNot { (icon, enabled) -> isEnabled(icon) == enabled }
        if (requestedStates.isEmpty()) return

        // From API 33 all changes go in one setComponentEnabledSettings batch; earlier releases
        // apply them one at a time in the map's insertion order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val settings = requestedStates.map { (icon, enabled) ->
                PackageManager.ComponentEnabledSetting(
                    componentName(icon),
                    if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            packageManager.setComponentEnabledSettings(settings)
        } else {
            requestedStates.forEach { (icon, enabled) ->
                packageManager.setComponentEnabledSetting(
                    componentName(icon),
                    if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }

    private fun isEnabled(icon: AppIcon): Boolean {
        val setting = packageManager.getComponentEnabledSetting(componentName(icon))
        return when (setting) {
            // A component never set at runtime reports DEFAULT, so the icon's own enabledByDefault
            // decides.
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> icon.enabledByDefault
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            else -> false
        }
    }

    private fun componentName(icon: AppIcon): ComponentName = ComponentName(context, "com.melrelio.app.${icon.label}")
}
