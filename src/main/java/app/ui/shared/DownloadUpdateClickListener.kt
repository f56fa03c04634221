/*
 * Click handler that asks PlayerPlugins to download the update for the item's kind. The enabled
 * flag is fixed when the listener is built, so a change in state only takes effect once a new
 * listener is set.
 */
package app.ui.shared

import android.view.View
import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginUpdateItem

internal class DownloadUpdateClickListener(
    private val enabled: Boolean,
    private val activity: PlayerEngineUpdatesActivity,
    private val updateInfo: PluginUpdateItem,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (enabled) {
            PlayerPlugins.downloadUpdate(activity.applicationContext, updateInfo.kind)
        }
    }
}
