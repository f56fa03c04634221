/*
 * Long-pressing a channel row opens the adapter's menu for that channel and view; returning true
 * consumes the event.
 */
package app.iptv.ui

import android.view.View
import app.data.store.IptvChannel

// 内部类：频道列表项的长按监听器
class ChannelLongClickListener(
    private val owner: ChannelListAdapter,
    private val channel: IptvChannel,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // 长按菜单
        owner.menu(channel, v)
        return true
    }
}
