/*
 * Saves the picked appearance mode, applies its night mode app-wide through AppCompatDelegate and
 * redraws the settings list.
 */
package app.settings.actions

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import app.analytics.AppearanceMode
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlin.enums.EnumEntries

class AppearanceModeListener(
        val activity: GeneralSettingsActivity,
        val options: EnumEntries<AppearanceMode>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val selectedMode = options[which]
        activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
            .edit().putString("appearance_mode", selectedMode.key).apply()
        // The mode applied is the one read back from preferences, not selectedMode directly, so
        // what is applied always matches what is stored.
        val savedValue = activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
            .getString("appearance_mode", "automatic")
        // A stored key that matches no entry falls back to AUTOMATIC.
        val resolvedMode = AppearanceMode.entries.find { it.key == savedValue } ?: AppearanceMode.AUTOMATIC
        AppCompatDelegate.setDefaultNightMode(resolvedMode.nightMode)
        activity.populateSettings()
    }
}
