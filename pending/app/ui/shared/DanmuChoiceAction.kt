/*
 * Opens a single-choice dialog that lists each danmu provider config by display name and
 * preselects the current one. Taps go to DanmuChoiceClickListener, which gets the same list. When
 * the list is empty, the activity's showEditDialog is called with null instead.
 */
package app.ui.shared

import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig

class DanmuChoiceAction(
    private val items: List<DanmuProviderConfig>,
    private val activity: DanmuSettingsActivity,
    private val currentOption: DanmuProviderConfig?
) : Function0<Unit> {
    override fun invoke() {
        if (items.isNotEmpty()) {
            val currentId = currentOption?.id
            val names = Array(items.size) { items[it].displayName }
            // No match gives -1, which is clamped to 0, so the first entry is checked when the
            // current option is null or not in the list.
            val selected = items.indexOfFirst { it.id == currentId }.coerceAtLeast(0)
            TvAlertDialogBuilder(activity, R.style.ThemeOverlay_TvApp_Dialog, 0)
                .setTitle(R.string.danmu_settings_choose_title)
                .setSingleChoiceItems(names, selected, DanmuChoiceClickListener(
                    activity,
                    items
                ))
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            activity.showEditDialog(null)
        }
    }
}
