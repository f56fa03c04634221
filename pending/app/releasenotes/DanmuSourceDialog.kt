/*
 * When invoked, builds and shows the option menu for one danmu source. Edit and delete are always
 * listed, and the "use as default" entry appears only when this source is not already the default.
 * The same label list backs the adapter and DanmuOptionClickListener, so a tap resolves to its
 * label.
 */
package app.releasenotes

import android.widget.ArrayAdapter
import app.ui.listeners.StyledAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuSource
import com.melrelio.app.ui.player.danmu.DanmuSourceStore

class DanmuSourceDialog(
    private val activity: DanmuSettingsActivity,
    private val config: DanmuSource
) : Function0<Unit> {

    override fun invoke() {
        val options = mutableListOf<String>()
        options.add(activity.getString(R.string.danmu_source_keyword_edit))
        // Example: when this source is already the default, the list is [edit, delete], and index
        // 1 means delete.
        if (config.sourceId() != DanmuSourceStore.getDefaultSourceId(activity)) {
            options.add(activity.getString(R.string.danmu_source_use_default))
        }
        options.add(activity.getString(R.string.danmu_source_delete))

        val adapter = ArrayAdapter(activity, 2131492967, options)
        val builder = StyledAlertDialogBuilder(activity, 2131952308, 0)
        builder.setTitleText(config.displayName())
        builder.setAdapter(adapter, DanmuOptionClickListener(options, activity, config))
        builder.setNegativeButtonRes(R.string.cancel)
        val dialog = builder.show()
        dialog.window?.setBackgroundDrawableResource(R.drawable.win10_dialog_background)
    }
}
