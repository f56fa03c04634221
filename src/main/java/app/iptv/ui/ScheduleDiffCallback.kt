package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.epg.EpgProgram

class ScheduleDiffCallback : DiffUtil.ItemCallback<EpgProgram>() {
    /**
     * Identity is the id plus the start time, so the same id airing at different times gives
     * separate rows.
     */
    override fun areItemsTheSame(oldItem: EpgProgram, newItem: EpgProgram) =
        oldItem.channelId == newItem.channelId && oldItem.start == newItem.start
    /**
     * Relies on EpgProgram equality to decide whether a row needs rebinding.
     */
    override fun areContentsTheSame(oldItem: EpgProgram, newItem: EpgProgram) =
        oldItem == newItem
}
