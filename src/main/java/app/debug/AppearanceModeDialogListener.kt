/*
 * Handles a pick in the appearance dialog: it stores the chosen mode's key, applies that mode's
 * night mode app-wide through AppCompatDelegate, then redraws the settings list.
 */
package app.debug

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import app.analytics.AppearanceMode
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlin.enums.EnumEntries

class AppearanceModeDialogListener(
    private val activity: GeneralSettingsActivity,
    private val modes: EnumEntries<AppearanceMode>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // which indexes modes, matching the label order the dialog was built with.
        val mode = modes[which]
        activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
            .edit().putString("appearance_mode", mode.key).apply()
        // Re-read the stored mode and apply it right away
        val key = activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
            .getString("appearance_mode", "automatic")
        // apply() updates the in-memory preferences at once, so the read above already returns the
        // new key; an unmatched key falls back to AUTOMATIC's night mode.
        AppCompatDelegate.setDefaultNightMode(
            AppearanceMode.entries.firstOrNull { it.key == key }?.nightMode ?: AppearanceMode.AUTOMATIC.nightMode,
        )
        activity.populateSettings()
    }
}
