package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.store.Program

class ProgramDiffCallback : DiffUtil.ItemCallback<Program>() {
    /**
     * Identity is channel plus start time, so same-channel programs starting together count as one
     * item.
     */
    override fun areItemsTheSame(a: Program, b: Program) =
        a.channelId() == b.channelId() && a.startMillis() == b.startMillis()

    override fun areContentsTheSame(a: Program, b: Program) = a == b
}
