package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.Channel

/**
 * Rows match by channel id; any other changed field rebinds that row.
 */
class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
    override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Channel, newItem: Channel) = oldItem == newItem
}
