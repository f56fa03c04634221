/*
 * Has the activity's EPG repository mark this channel's id as updated, in one suspending call.
 */
package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ChannelSyncCoroutine(
    @JvmField
    val activity: IptvPlayerActivity,
    @JvmField
    val channel: IptvChannel,
) {

    public final suspend fun run() {
        this.activity.epgRepository.markUpdated(this.channel.id)
    }
}
