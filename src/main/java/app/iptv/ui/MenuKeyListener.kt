/*
 * Passes the Menu key on a channel's view to the adapter's menu callback, with that channel and
 * the view.
 */
package app.iptv.ui

import app.data.store.IptvChannel

class MenuKeyListener(
    @JvmField
    val adapter: ChannelListAdapter,
    @JvmField
    val channel: IptvChannel,
) : android.view.View.OnKeyListener {

    public final override fun onKey(v: android.view.View, keyCode: Int, event: android.view.KeyEvent): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            // Only key-down triggers the callback and returns true. The matching key-up returns
            // false, so the menu is invoked once per press.
            if (event.action == android.view.KeyEvent.ACTION_DOWN) {
                this.adapter.menu.invoke(this.channel, v)
                return true
            }
        }
        // Every other key returns false, so its normal handling continues.
        return false
    }
}
