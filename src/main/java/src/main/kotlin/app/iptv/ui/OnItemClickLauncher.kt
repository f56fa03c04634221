/*
 * Ignores the clicked view and starts playing the channel in a coroutine bound to the activity's
 * lifecycle.
 */
package app.iptv.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch

class OnItemClickLauncher(val activity: IptvPlayerActivity) : (app.data.store.IptvChannel, View) -> Unit {
    override fun invoke(
        channel: app.data.store.IptvChannel,
        view: View,
    ) {
        activity.lifecycleScope.launch { activity.playChannel(channel) }
    }
}
