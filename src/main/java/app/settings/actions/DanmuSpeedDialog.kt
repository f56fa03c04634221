/*
 * Shows a single-choice dialog of danmu speeds with the current speed checked, and hands picks to
 * a listener that gets the same value list.
 */
package app.settings.actions

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import app.ui.widget.TvAlertDialogBuilder

import kotlin.math.abs

class DanmuSpeedDialog(val activity: DanmuSettingsActivity, val speed: Float) : () -> Unit {
    override fun invoke() {
        val values = DanmuPrefs.SPEED_VALUES
        val labels = DanmuPrefs.SPEED_LABELS
        // Floats are matched within 0.001 instead of by exact equality; with no match, the first
        // entry is checked.
        val index = values.indexOfFirst { abs(it - speed) < 0.001f }.coerceAtLeast(0)
        val dialog = TvAlertDialogBuilder(activity, R.style.ThemeOverlay_Ember_Dialog, 0)
            .setTitle(R.string.danmu_speed_title)
            .setSingleChoiceItems(labels, index, DanmuSpeedListener(activity, values))
            .setNegativeButton(R.string.cancel, null)
            .show()
            
        with(DanmuSettingsActivity) { dialog.applyDialogBackground() }
    }
}
