/*
 * Applies an appearance mode picked from a dialog. It dismisses the dialog and saves the mode's
 * key in appearance_preferences. It then sets AppCompat's default night mode and rebuilds the
 * settings list. which indexes modes directly, so it must be in range.
 */
package app.releasenotes

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import app.analytics.AppearanceMode
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlin.enums.EnumEntries

class AppearanceModeClickListener(
    val activity: GeneralSettingsActivity,
    val modes: EnumEntries<AppearanceMode>,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        val mode = modes[which]

        activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
            .edit().putString("appearance_mode", mode.key).apply()

        // The key is read back rather than taken from mode, so an unknown key falls back to
        // AUTOMATIC. apply() updates the in-memory preferences at once, so the new key is what
        // gets read.
        val stored = activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
            .getString("appearance_mode", "automatic")
        AppCompatDelegate.setDefaultNightMode(
            (AppearanceMode.entries.firstOrNull { it.key == stored } ?: AppearanceMode.AUTOMATIC).nightMode
        )

        activity.populateSettings()
    }
}
