/*
 * Shows a single-choice dialog of danmu sources with the current one checked. When there are no
 * sources, it opens the edit dialog instead.
 */
package app.debug

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuItem
import app.ui.widget.TvAlertDialogBuilder

class SourceDialogLauncher(
    private val items: List<DanmuItem>,
    private val activity: DanmuSettingsActivity,
    private val current: DanmuItem?
) : () -> Unit {
    override fun invoke() {
        if (items.isNotEmpty()) {
            val currentCode = current?.id
            val names = items.map { it.name }.toTypedArray()
            // If current is null or not in the list, indexOfFirst returns -1, which is clamped to
            // 0. For example, ids [a, b] with current c check a.
            val selectedIndex = items.indexOfFirst { it.id == currentCode }.coerceAtLeast(0)
            val builder = TvAlertDialogBuilder(activity, 2131952308, 0)
            builder.setTitle(R.string.danmu_sources)
            // The selection listener gets the same items list, so the chosen index maps straight
            // onto it.
            builder.setSingleChoiceItems(names, selectedIndex, DanmuItemClickListener(activity, items))
            builder.setNegativeButton(R.string.cancel)
            builder.show().window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        } else {
            // Null is passed because there is no source to start from.
            activity.showEditDialog(null)
        }
    }
}
