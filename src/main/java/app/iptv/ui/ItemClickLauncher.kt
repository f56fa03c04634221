/*
 * Handles a channel item click by launching, in the player's lifecycle scope, a
 * ChannelSyncCoroutine run for that channel; the clicked view is not used.
 */
package app.iptv.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch

class ItemClickLauncher(
    private val player: IptvPlayerActivity,
) : (IptvChannel, View) -> Unit {
    override fun invoke(channel: IptvChannel, view: View) {
        player.lifecycleScope.launch { ChannelSyncCoroutine(player, channel).run() }
    }
}
