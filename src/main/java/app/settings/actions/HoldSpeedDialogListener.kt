/*
 * Dialog listener for the TV hold speed. A choice is stored only if it lies within 0.001 of a
 * PlayerSettings.speedValues entry and is above 1, otherwise 2 is stored. For example, picking 0.5
 * saves 2f. It then refreshes the list and dismisses.
 */
package app.settings.actions

import android.content.DialogInterface
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity
import kotlin.math.abs

class HoldSpeedDialogListener(
    private val activity: PlaybackControlSettingsActivity,
    private val speeds: List<Number>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        PlayerSettings.getPreferences(this.activity).edit().putFloat("tv_hold_speed", speeds[which].toFloat().takeIf { value -> PlayerSettings.speedValues.any { abs(it - value) < 0.001f } && value > 1f } ?: 2f).apply()
        activity.populateSettings()
        dialog.dismiss()
    }
}
