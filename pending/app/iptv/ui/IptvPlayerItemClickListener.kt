package app.iptv.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import app.data.Channel
import kotlinx.coroutines.launch

class IptvPlayerItemClickListener(
    private val activity: IptvPlayerActivity
) : (Channel, View) -> Unit {
    operator override fun invoke(clickedChannel: Channel, view: View) {
        // Launched in the lifecycle scope, so the work is cancelled with the activity; the clicked
        // view is unused.
        activity.lifecycleScope.launch { activity.launchChannel(channel = clickedChannel) }
    }
}
