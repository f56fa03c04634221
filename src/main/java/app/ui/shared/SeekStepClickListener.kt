package app.ui.shared

import android.content.DialogInterface
import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

class SeekStepClickListener(
    val activity: PlayerSettingsActivity,
    val forward: Boolean,
    val options: List<Int>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) =
        with(receiver = activity) {
            // The index from the dialog must fall within options.
            val selected = options[which]
            PlayerSettings.getPreferences(context = this)
                .edit()
                .putInt(
                    if (forward) "tv_seek_forward" else "tv_seek_backward",
                    // Values outside the allowed steps fall back to 15
                    selected.takeIf { it in PlayerSettings.seekSteps } ?: 15
                )
                .apply()
            // SharedPreferences.apply updates memory at once, so loadSettingsData already sees the
            // new step.
            loadSettingsData()
            dialog.dismiss()
        }
}
