/*
 * Builds and shows a single-choice dialog for the danmu line limit, with the current value
 * checked, and sends picks to a listener that gets the same list of limits.
 */
package app.settings.actions

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import app.ui.widget.TvAlertDialogBuilder

class DanmuDurationDialog(val activity: DanmuSettingsActivity, val selectedDuration: Int) : () -> Unit {
    override fun invoke() {
        val offsets = DanmuPrefs.LINE_LIMITS
        // A limit of 0 is shown as unlimited, and every other limit is formatted with its number.
        val labels = offsets.map { value ->
            if (value == 0) activity.getString(R.string.danmu_line_duration_unlimited)
            else activity.getString(R.string.danmu_line_duration_format, value)
        }.toTypedArray()
        // A current value that is not in the list gives -1, which is raised to 0 so the first
        // entry is checked.
        val checkedItem = offsets.indexOf(selectedDuration).coerceAtLeast(0)
        val dialog = TvAlertDialogBuilder(activity, R.style.ThemeOverlay_Ember_Dialog, 0)
            .setTitle(R.string.danmu_line_duration_title)
            .setSingleChoiceItems(labels, checkedItem, DanmuLineLimitListener(activity, offsets))
            .setNegativeButton(R.string.cancel, null)
            .show()
            
        with(DanmuSettingsActivity) { dialog.applyDialogBackground() }
    }
}
