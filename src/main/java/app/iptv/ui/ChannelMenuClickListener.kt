/*
 * Handles a tap in a channel's popup menu by item id, which ChannelMenuFunction sets to the
 * entry's position in its list. Each handled id returns true to consume the click, and unknown ids
 * return false so the click passes on.
 */
package app.iptv.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.data.store.IptvChannel
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvActivity
import com.melrelio.app.ui.iptv.IptvGuideActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch

class ChannelMenuClickListener(
    private val activity: IptvActivity,
    private val channel: IptvChannel,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        0 -> {
                    activity.startActivity(Intent(activity, IptvPlayerActivity::class.java).putExtra("channel", channel.id))
                    true
                }
        1 -> {
                    // Runs toggleFavorite in the activity's lifecycle scope, so it is cancelled if
                    // the activity is destroyed, and the click returns at once without waiting for
                    // it.
                    activity.lifecycleScope.launch { activity.toggleFavorite(channel) }
                    true
                }
        2 -> {
                    activity.startActivity(Intent(activity, IptvGuideActivity::class.java).putExtra("channel", channel.id))
                    true
                }
        // The clip's label is the channel name and its text the stream URL; the long toast
        // confirms the copy.
        3 -> {
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(channel.name, channel.url))
                    Toast.makeText(activity, activity.getString(R.string.iptv_copied), Toast.LENGTH_LONG).show()
                    true
                }
        else -> false
    }
}
