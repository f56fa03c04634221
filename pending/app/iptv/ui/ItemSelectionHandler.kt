package app.iptv.ui

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.text.AnnotatedString
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvPlayerActivity

class ItemSelectionHandler(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Any? {
    /**
     * Kind 0 expects an IptvChannel; any other kind expects an AnnotatedString.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            selectChannel(arg as IptvChannel)
            Unit
        }
        else -> {
            CoreTextFieldSemanticsModifierNode.h(target as CoreTextFieldSemanticsModifierNode, arg as AnnotatedString)
            true
        }
    }
    private fun selectChannel(channel: IptvChannel) {
        val p = target as IptvPlayerActivity
        // Selecting the channel already playing only refreshes the panel.
        if (channel.id != p.channelId) p.playChannel(channel)
        p.refreshPanel()
    }
}
