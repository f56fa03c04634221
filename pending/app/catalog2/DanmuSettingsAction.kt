/*
 * Runs one of two click actions chosen by kind. Kind 0 launches a MediaAdapter block for the given
 * string on the lifecycle scope of a SeasonDownloadPanel's activity. Any other kind opens a TV
 * list dialog of actions for a DanmuItem on a DanmuSettingsActivity. Owner and argument are cast
 * to the types each kind expects, so a mismatched pair throws when invoke runs.
 */
package app.catalog2

import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import app.debug.SourceOptionClickListener
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuItem
import com.melrelio.app.ui.player.danmu.DanmuStore
import kotlinx.coroutines.launch

class DanmuSettingsAction(val kind: Int, val owner: Any, val argument: Any) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val panel = owner as SeasonDownloadPanel
                panel.activity.lifecycleScope.launch(block = MediaAdapter(panel, argument as String, null))
            }
            else -> {
                val danmuSettingsActivity = owner as DanmuSettingsActivity
                val options = mutableListOf(danmuSettingsActivity.getString(R.string.danmu_sync_offset_menu_reset))
                val danmuItem = argument as DanmuItem
                // The use entry appears only when the item is not the current one. For the current
                // item the list is just reset and delete.
                if (danmuItem.code != DanmuStore.currentCode(danmuSettingsActivity)) {
                    options.add(danmuSettingsActivity.getString(R.string.danmu_use))
                }
                options.add(danmuSettingsActivity.getString(R.string.delete))
                val adapter = ArrayAdapter(danmuSettingsActivity, R.layout.fix_dialog_list_item, options)
                val builder = TvAlertDialogBuilder(danmuSettingsActivity, R.style.AlertDialogTheme, 0)
                builder.setTitle(danmuItem.title())
                // The same options list feeds both the adapter and the listener, so adding or
                // reordering an entry here changes both.
                builder.setAdapter(adapter, SourceOptionClickListener(options, danmuSettingsActivity, danmuItem))
                builder.setNegativeButton(R.string.cancel)
                val window = builder.show().window
                window?.setBackgroundDrawableResource(R.drawable.dialog_bjt)
            }
        }
    }
}
