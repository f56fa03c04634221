/*
 * Opens a single-choice dialog listing every appearance mode, with the stored mode preselected. A
 * pick is handled by AppearanceModeDialogListener, which receives the same entries, so row indexes
 * map back to modes.
 */
package app.debug

import android.content.Context
import app.analytics.AppearanceMode
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class AppearanceDialogAction(
    private val activity: GeneralSettingsActivity,
) : () -> Unit {
    override fun invoke() {
        val modes = AppearanceMode.entries
        val labels = modes.map { activity.getString(it.labelRes) }.toTypedArray()
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.settings_appearance_mode_title)
            .setSingleChoiceItems(
                labels,
                modes.indexOf(
                    activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
                        .getString("appearance_mode", "automatic")
                        .let { key -> modes.firstOrNull { it.key == key } }
                        ?: AppearanceMode.AUTOMATIC,
                ),
                AppearanceModeDialogListener(activity, modes),
            )
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
