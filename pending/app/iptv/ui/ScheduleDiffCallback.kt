package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.ProgramEntry

class ScheduleDiffCallback : DiffUtil.ItemCallback<ProgramEntry>() {
    /**
     * Identity is the id plus the start time, so the same id airing at different times gives
     * separate rows.
     */
    override fun areItemsTheSame(oldItem: ProgramEntry, newItem: ProgramEntry) =
        oldItem.id() == newItem.id() && oldItem.startTime() == newItem.startTime()
    /**
     * Relies on ProgramEntry equality to decide whether a row needs rebinding.
     */
    override fun areContentsTheSame(oldItem: ProgramEntry, newItem: ProgramEntry) =
        oldItem == newItem
}
