/*
 * RecyclerView holder whose item view is a ProgramItemView, kept as card for binding.
 */
package app.iptv.ui

import androidx.recyclerview.widget.RecyclerView

class ChannelViewHolder internal constructor(internal val card: ProgramItemView) : RecyclerView.ViewHolder(card)
