package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity
import app.data.store.IptvChannel

/** Reports the requested channel to the repository. */
class LoadRequestLambda(
    private val activity: IptvActivity,
    private val channel: IptvChannel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only the channel id is passed on; the rest of the channel is not used.
        activity.app.markUpdated(channel.id)
    }
}
