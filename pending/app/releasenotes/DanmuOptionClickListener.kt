/*
 * Handles a tap in one danmu source's option menu by matching the tapped label against string
 * resources. The keyword-edit entry opens the activity's edit dialog. The default entry stores
 * this source as the default and rebuilds the settings list. The delete entry opens a confirmation
 * dialog whose positive button is handled by ControlsHideView.
 */
package app.releasenotes

import android.content.DialogInterface
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuSource
import com.melrelio.app.ui.player.danmu.DanmuSourceStore
import app.ui.listeners.StyledAlertDialogBuilder

internal class DanmuOptionClickListener(
    private val options: List<String>,
    private val activity: DanmuSettingsActivity,
    private val config: DanmuSource
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Labels are matched by text rather than by position because DanmuSourceDialog leaves out
        // the default entry for the current default, which shifts later indices. A label that
        // matches no branch does nothing.
        when (options[which]) {
            activity.getString(R.string.danmu_source_keyword_edit) -> {
                activity.showEditDialog(config)
            }

            activity.getString(R.string.danmu_source_use_default) -> {
                DanmuSourceStore.setDefaultSourceId(activity, config.sourceId())
                // Rebuilds so the list reflects the new default.
                activity.buildItems()
            }

            activity.getString(R.string.danmu_source_delete) -> {
                val deleteBuilder = StyledAlertDialogBuilder(activity, 2131952308, 0)
                deleteBuilder.setTitleRes(R.string.danmu_source_delete)
                deleteBuilder.setMessage(
                    activity.getString(R.string.danmu_source_delete_msg, config.displayName())
                )
                deleteBuilder.setPositiveButtonRes(R.string.danmu_source_delete, ControlsHideView(activity, config))
                deleteBuilder.setNegativeButtonRes(R.string.cancel)
                val alertDialog = deleteBuilder.show()
                // The background is styled on the shown dialog's window; when the window is null,
                // the default background stays.
                alertDialog.window?.setBackgroundDrawableResource(R.drawable.win10_dialog_background)
            }
        }
    }
}
