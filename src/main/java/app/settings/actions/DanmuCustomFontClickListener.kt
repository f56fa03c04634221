/*
 * Opens the single-choice dialog of saved danmu providers with the selected one checked; picks go to
 * DanmuChoiceClickListener with the same list. With no provider saved, the add dialog opens instead.
 */
package app.settings.actions

import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig

class DanmuCustomFontClickListener(
    val providers: List<DanmuProviderConfig>,
    val activity: DanmuSettingsActivity,
    val selected: DanmuProviderConfig?
) : () -> Unit {
    override fun invoke() {
        if (providers.isEmpty()) {
            activity.showDanmuEditDialog(null)
            return
        }
        val labels = Array(providers.size) { providers[it].displayName }
        // A selection that matches no provider checks the first one.
        val index = providers.indexOfFirst { it.id == selected?.id }.coerceAtLeast(0)
        val dialog = TvAlertDialogBuilder(activity, R.style.ThemeOverlay_Ember_Dialog, 0)
            .setTitle(R.string.danmu_settings_choose_title)
            .setSingleChoiceItems(labels, index, DanmuChoiceClickListener(activity, providers))
            .setNegativeButton(R.string.cancel, null)
            .show()
        with(DanmuSettingsActivity) { dialog.applyDialogBackground() }
    }
}
