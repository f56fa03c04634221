/*
 * Enables or disables the app's launcher-icon components so that they match a requested map.
 * applyIconStates compares each requested state with isIconEnabled and keeps only the differences.
 * It writes them in one batch on Android 13 and later, or one by one before that. componentFor
 * maps each icon to a component in the app's own package.
 */
package app.util

import app.analytics.AppIcon
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.util2.StringUtils

internal class IconVisibilityManager(
    private val context: Context,
) {
    private val packageManager = context.packageManager

    fun applyIconStates(states: LinkedHashMap<AppIcon, Boolean>) {
        // Keeping only differing entries skips writes for icons already in the wanted state; when
        // none differ, nothing is written.
        val changed = LinkedHashMap<AppIcon, Boolean>()
        states.forEach { (icon, enabled) ->
            if (isIconEnabled(icon) != enabled) changed[icon] = enabled
        }
        if (changed.isEmpty()) return

        // setComponentEnabledSettings, which takes a list, exists only from API 33, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val batch = ArrayList<PackageManager.ComponentEnabledSetting>(changed.size)
            changed.forEach { (icon, enabled) ->
                batch +=
                    ComponentStateUtils.newComponentEnabledSetting(componentFor(icon), if (enabled) {
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    } else {
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    })
            }
            packageManager.setComponentEnabledSettings(batch)
            return
        }

        // Older releases get one call per icon, each with DONT_KILL_APP so the running process is
        // not killed.
        changed.forEach { (icon, enabled) ->
            packageManager.setComponentEnabledSetting(
                componentFor(icon),
                if (enabled) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                },
                PackageManager.DONT_KILL_APP,
            )
        }
    }

    fun isIconEnabled(icon: AppIcon): Boolean =
        when (packageManager.getComponentEnabledSetting(componentFor(icon))) {
            // DEFAULT means no override has been set, so the icon's own default decides.
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> icon.enabledByDefault
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            else -> false
        }

    private fun componentFor(icon: AppIcon): ComponentName =
        ComponentName(
            context.packageName,
            StringUtils.concat("com.melrelio.app", icon.activitySuffix),
        )
}
