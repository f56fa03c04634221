/*
 * Makes list diffing treat programs with the same channel and start as one row, redrawn whenever a
 * == b is false.
 */
package app.iptv.ui

import androidx.recyclerview.widget.DiffUtil
import app.epg.EpgProgram

class ProgramDiffCallback : DiffUtil.ItemCallback<EpgProgram>() {
    override fun areItemsTheSame(a: EpgProgram, b: EpgProgram) =
        a.channelId == b.channelId && a.start == b.start

    override fun areContentsTheSame(a: EpgProgram, b: EpgProgram) = a == b
}
