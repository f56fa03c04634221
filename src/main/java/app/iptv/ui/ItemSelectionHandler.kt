@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.iptv.ui

import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ItemSelectionHandler(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    /**
     * Expects an IptvChannel. (The other kind of this merged lambda set a text field's text
     * through a node private to Compose; the app never builds that kind.)
     */
    override fun invoke(arg: Any?): Any? {
        selectChannel(arg as IptvChannel)
        return Unit
    }
    private fun selectChannel(channel: IptvChannel) {
        val p = target as IptvPlayerActivity
        // Selecting the channel already playing only refreshes the panel.
        if (channel.id != p.channelId) p.playChannel(channel)
        p.refreshPanel()
    }
}
