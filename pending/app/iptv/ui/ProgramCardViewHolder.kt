package app.iptv.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a ChannelItemView card so bind code reaches it without casting.
 */
class ProgramCardViewHolder(val card: ChannelItemView) : RecyclerView.ViewHolder(card)
