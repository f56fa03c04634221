package app.ui.shared

import android.content.DialogInterface
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

/**
 * Stores the hold speed picked in the dialog under `tv_hold_speed` (2.0 when
 * the pick is not one of [PlayerSettings.speedValues] above 1.0), calls
 * `loadSettingsData` on the activity and dismisses the dialog.
 */
class HoldSpeedClickListener(
    val activity: PlayerSettingsActivity,
    val speedOptions: ArrayList<Float>,
) : DialogInterface.OnClickListener {
    /**
     * which indexes speedOptions directly, so an index outside the list throws.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        PlayerSettings.seekSteps

        val selected = (speedOptions[which] as Number).toFloat()
        val editor = PlayerSettings.getPreferences(activity).edit()
        // Only a listed speed above 1.0 is kept; a pick of 1.0 stores 2.0 instead.
        val holdSpeed: Float? = selected.takeIf { value -> PlayerSettings.speedValues.any { it == value } && value > 1.0f }
        editor.putFloat("tv_hold_speed", holdSpeed ?: 2.0f).apply()
        activity.loadSettingsData()
        dialog.dismiss()
    }
}
