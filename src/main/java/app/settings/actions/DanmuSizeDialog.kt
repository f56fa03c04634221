/*
 * Shows a single-choice dialog of danmu font sizes with the current offset checked, and passes
 * picks to a listener that gets the offset list.
 */
package app.settings.actions

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import app.ui.widget.TvAlertDialogBuilder

class DanmuSizeDialog(val activity: DanmuSettingsActivity, val selectedSize: Int) : () -> Unit {
    override fun invoke() {
        val offsets = DanmuPrefs.FONT_OFFSETS
        // Each label is 16 plus twice the validated offset, so an offset of 2 that passes
        // validation reads 20.
        val labels = offsets.map { (16 + DanmuPrefs.validateFontOffset(it) * 2).toString() }.toTypedArray()
        val checkedItem = offsets.indexOf(selectedSize).coerceAtLeast(0)
        val dialog = TvAlertDialogBuilder(activity, R.style.ThemeOverlay_Ember_Dialog, 0)
            .setTitle(R.string.danmu_size_title)
            .setSingleChoiceItems(labels, checkedItem, DanmuSizeListener(activity, offsets))
            .setNegativeButton(R.string.cancel, null)
            .show()
            
        with(DanmuSettingsActivity) { dialog.applyDialogBackground() }
    }
}
