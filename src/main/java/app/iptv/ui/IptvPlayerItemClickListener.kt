/*
 * Click handler for channel rows that starts playback of the clicked channel in a coroutine bound
 * to the activity's lifecycle scope.
 */
package app.iptv.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import app.data.store.IptvChannel
import kotlinx.coroutines.launch

class IptvPlayerItemClickListener(
    private val activity: IptvPlayerActivity
) : (IptvChannel, View) -> Unit {
    operator override fun invoke(clickedChannel: IptvChannel, view: View) {
        activity.lifecycleScope.launch { activity.playChannel(clickedChannel) }
    }
}
