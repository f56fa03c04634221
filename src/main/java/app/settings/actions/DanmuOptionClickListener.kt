/*
 * Handles a choice from a danmu provider's options menu: edit, select as current, or delete after
 * a confirm dialog.
 */
package app.settings.actions

import android.content.DialogInterface
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuPrefs

class DanmuOptionClickListener(
    private val options: List<String>,
    private val activity: DanmuSettingsActivity,
    private val danmuSettings: DanmuProviderConfig
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The choice is matched by its label text against localized strings, so the options must
        // be built from the same resources. A label with no match does nothing.
        val option = options[i]
        when {
            option == activity.getString(R.string.settings_danmu_edit_option) -> {
                activity.showDanmuEditDialog(danmuSettings)
            }
            option == activity.getString(R.string.plugins_action_select) -> {
                // Saving the provider id alone is not enough; rendering again shows the new
                // selection.
                DanmuPrefs.saveSelectedProviderId(activity, danmuSettings.id)
                activity.renderSettings()
            }
            option == activity.getString(R.string.settings_danmu_delete) -> {
                val builder = TvAlertDialogBuilder(
                    activity,
                    R.style.ThemeOverlay_MelreLio_AlertDialog,
                    0
                )
                builder.setTitleRes(R.string.settings_danmu_delete)
                builder.setMessage(
                    activity.getString(
                        R.string.settings_danmu_delete_desc,
                        danmuSettings.displayName
                    )
                )
                // Deletion happens only when the user confirms, through DanmuBlockRemover. Cancel
                // just closes the dialog.
                builder.setPositiveButtonRes(
                    R.string.settings_danmu_delete,
                    DanmuBlockRemover(activity, danmuSettings)
                )
                builder.setNegativeButtonRes(R.string.player_action_cancel)
                // The background is applied to the dialog returned by show, so it is styled once
                // it exists.
                with(DanmuSettingsActivity) { builder.show().applyDialogBackground() }
            }
        }
    }
}
