/*
 * Routes a click to one of three handlers, chosen by kind. Kind 0 applies an audio track from a
 * dialog, kind 1 forwards an event payload to its holder, and any other kind plays a channel. The
 * target and payload are cast to the types that kind expects, so a mismatched pair throws
 * ClassCastException on click.
 */
package com.melrelio.app.ui.player

import android.view.View
import app.data.store.IptvChannel
import app.iptv.ui.ChannelListAdapter
import events.EventHolder
import events.EventPayload

internal class ChannelClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val dialog = target as AudioTrackDialog
                val track = payload as PlayerAudioTrack
                dialog.onTrackSelected(track)
                // Dismissed only after the track is handed to the dialog, so the selection is
                // delivered before it closes.
                dialog.dismiss()
            }
            1 -> {
                (target as EventHolder).onItemClick(payload as EventPayload)
            }
            else -> {
                // Reached for every kind other than 0 and 1.
                val adapter = target as ChannelListAdapter
                val channel = payload as IptvChannel
                adapter.play(channel)
            }
        }
    }
}
