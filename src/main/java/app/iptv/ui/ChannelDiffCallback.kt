/*
 * Lets DiffUtil match channels by id, so an edited channel counts as the same item, and uses
 * equals to decide whether its contents changed and need rebinding.
 */
package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.store.IptvChannel

class ChannelDiffCallback : DiffUtil.ItemCallback<IptvChannel>() {
    override fun areItemsTheSame(oldItem: IptvChannel, newItem: IptvChannel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: IptvChannel, newItem: IptvChannel) = oldItem == newItem
}
