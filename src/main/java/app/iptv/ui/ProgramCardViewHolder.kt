/*
 * Wraps a ChannelItemView as the row view and exposes it as card.
 */
package app.iptv.ui

import androidx.recyclerview.widget.RecyclerView

class ProgramCardViewHolder internal constructor(internal val card: ChannelItemView) : RecyclerView.ViewHolder(card)
