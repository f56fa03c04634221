/*
 * Opens the options of one danmu provider row: edit, select (only while it is not the selected
 * provider) and delete. DanmuOptionClickListener gets the same label list to map the pick.
 */
package app.ui.callbacks2

import android.widget.ArrayAdapter
import app.settings.actions.DanmuOptionClickListener
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig

class DanmuConfigItemClickListener(
    val activity: DanmuSettingsActivity,
    val provider: DanmuProviderConfig
) : () -> Unit {
    override fun invoke() {
        val options = ArrayList<String>()
        options.add(activity.getString(R.string.settings_danmu_edit_option))
        if (provider.id != DanmuPrefs.getSelectedProviderId(activity)) {
            options.add(activity.getString(R.string.plugins_action_select))
        }
        options.add(activity.getString(R.string.settings_danmu_delete))
        val dialog = TvAlertDialogBuilder(activity, R.style.ThemeOverlay_Ember_Dialog, 0)
            .setTitle(provider.displayName)
            .setAdapter(
                ArrayAdapter(activity, R.layout.popup_menu_item, options),
                DanmuOptionClickListener(options, activity, provider)
            )
            .show()
        with(DanmuSettingsActivity) { dialog.applyDialogBackground() }
    }
}
