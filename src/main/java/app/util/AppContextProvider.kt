package app.util

import android.content.Context
import app.analytics.AppIcon

/** App-wide settings read from the device for the settings screens. */
object AppContextProvider {
    /**
     * The launcher icon now enabled, the first in declaration order when several are; null when
     * none of the known icons is enabled.
     */
    fun loadAppIcon(context: Context): AppIcon? {
        val manager = IconVisibilityManager(context)
        return AppIcon.entries.firstOrNull { manager.isIconEnabled(it) }
    }
}
