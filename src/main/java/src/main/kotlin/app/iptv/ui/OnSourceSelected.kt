/*
 * Starts the chosen channel only when it differs from the current one, then always refreshes the
 * panel.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvPlayerActivity

class OnSourceSelected(val activity: IptvPlayerActivity) : (app.data.store.IptvChannel) -> Unit {
    override fun invoke(it: app.data.store.IptvChannel) {
        if (it.id != activity.channelId) activity.playChannel(it)
        activity.refreshPanel()
    }
}
