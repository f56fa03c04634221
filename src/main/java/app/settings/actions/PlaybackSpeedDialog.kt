/*
 * Shows a single-choice dialog of the hold speeds above 1x, with the current speed preselected.
 * The tapped choice goes to HoldSpeedDialogListener together with the same list, so the index maps
 * back to a speed.
 */
package app.settings.actions

import app.ui.widget.TvAlertDialogBuilder
import app.util.PlayerSettings
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity
import kotlin.math.abs

class PlaybackSpeedDialog(
        val activity: PlaybackControlSettingsActivity,
        val speed: Float,
) : () -> Unit {
    override fun invoke() {
        val holdSpeeds = PlayerSettings.speedValues
                .filter { it > 1.0f }
        val speedLabels = holdSpeeds.map(PlayerSettings::getSpeedLabel).toTypedArray()
        // Floats are matched within 0.001 instead of by equality. A speed not in the list, such as
        // 1.0, preselects the first entry.
        val selectedIndex = holdSpeeds
                .indexOfFirst { abs(it - speed) < 0.001f }
                .coerceAtLeast(0)

        TvAlertDialogBuilder(activity, R.style.AlertDialogCustom, 0)
                .setTitle(R.string.home_title_ham_hub)
                .setSingleChoiceItems(speedLabels, selectedIndex, HoldSpeedDialogListener(activity, holdSpeeds))
                .setNegativeButton(R.string.cancel, null)
                .show()
                .window?.setBackgroundDrawableResource(R.drawable.bg_dialog_surface)
    }
}
