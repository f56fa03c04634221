/*
 * Dialog listener that saves the chosen seek step under the forward or backward key. A value
 * outside PlayerSettings.seekSteps is stored as 15. It then refreshes the list and closes the
 * dialog.
 */
package app.settings.actions

import android.content.DialogInterface
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class SeekStepDialogListener(
    private val activity: PlaybackControlSettingsActivity,
    private val forward: Boolean,
    private val options: List<Number>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        PlayerSettings.getPreferences(this.activity).edit().putInt(if (forward) "tv_seek_forward" else "tv_seek_backward", options[which].toInt().takeIf { it in PlayerSettings.seekSteps } ?: 15).apply()
        activity.populateSettings()
        dialog.dismiss()
    }
}
