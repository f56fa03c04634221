/*
 * Switches the app's icon components on or off through PackageManager. applyComponentStates first
 * keeps only the icons whose current state differs from the requested one. It then applies them in
 * one batch call on Android 13 and later, or one call per icon on older versions. DONT_KILL_APP
 * keeps the app process running while the change is applied.
 */
package app.analytics

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.text.MessageFormatter

class ComponentToggler(private val context: Context) {
    private val packageManager = context.packageManager

    fun applyComponentStates(states: LinkedHashMap<AppIcon, Boolean>) {
        // Comparison goes through isComponentEnabled, so an icon still in the DEFAULT state counts
        // as its manifest default; requesting true for a default-enabled icon is therefore not a
        // change.
        val changed = states.filter { isComponentEnabled(it.key) != it.value }
        // With nothing to change, PackageManager is never called.
        if (changed.isEmpty()) return
        // setComponentEnabledSettings, which takes a list, is only available from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val settings =
                changed.map { (icon, enabled) ->
                    PackageManager.ComponentEnabledSetting(
                        componentNameOf(icon),
                        if (enabled) {
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        } else {
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        },
                        PackageManager.DONT_KILL_APP,
                    )
                }
            packageManager.setComponentEnabledSettings(settings)
            return
        }
        for ((icon, enabled) in changed) {
            packageManager.setComponentEnabledSetting(
                componentNameOf(icon),
                if (enabled) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                },
                PackageManager.DONT_KILL_APP,
            )
        }
    }

    /**
     * The component lives in the app's own package; its class name is built by
     * MessageFormatter.concat from a fixed prefix and icon.aliasName.
     */
    fun componentNameOf(icon: AppIcon): ComponentName =
        ComponentName(context.packageName, MessageFormatter.concat("com.melrelio.app", icon.aliasName))

    fun isComponentEnabled(icon: AppIcon): Boolean {
        val setting = packageManager.getComponentEnabledSetting(componentNameOf(icon))
        // DEFAULT means the manifest value applies, taken from icon.enabledByDefault; every other
        // state except ENABLED counts as disabled.
        return when (setting) {
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> icon.enabledByDefault
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            else -> false
        }
    }
}
