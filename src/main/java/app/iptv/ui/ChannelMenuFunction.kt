/*
 * Builds and shows a popup of four actions anchored to the tapped view, picks the favorite entry
 * from the channel's current state, and hands clicks to ChannelMenuClickListener.
 */
package app.iptv.ui

import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.analytics.getTintedDrawable
import app.data.store.IptvChannel
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity

class ChannelMenuFunction(private val activity: IptvActivity) : (IptvChannel, View) -> Unit {
    override fun invoke(channel: IptvChannel, anchor: View) {
        PopupMenu(activity, anchor).apply {
            setForceShowIcon(true)
            listOf(
                R.string.iptv_menu_play to R.drawable.ic_menu_play,
                (if (channel.favoriteAt == null) {
                    R.string.iptv_menu_add_favorite to R.drawable.ic_menu_fav_add
                } else {
                    R.string.iptv_menu_remove_favorite to R.drawable.ic_menu_fav_remove
                }),
                R.string.iptv_menu_edit to R.drawable.ic_menu_edit,
                R.string.iptv_menu_copy_url to R.drawable.ic_menu_copy,
            ).forEachIndexed { index, (title, icon) ->
                menu.add(0, index, index, activity.getString(title)).icon = activity.getTintedDrawable(icon)
            }
            setOnMenuItemClickListener(ChannelMenuClickListener(activity, channel))
        }.show()
    }
}
