/*
 * Runs one of two deferred actions chosen by kind. Kind 0 applies a state transform to the player
 * view model, forces the controls visible when something needs attention, and publishes only on
 * relevant changes. Any other kind opens the player for the channel held in a shared reference
 * from the guide screen.
 */
package com.melrelio.app.ui.player

import android.content.Intent
import app.data.store.IptvChannel
import com.melrelio.app.ui.iptv.IptvGuideActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlin.jvm.internal.Ref
import app.data.model.ServerDiscoveryParser

@Suppress("UNCHECKED_CAST")
internal class PlayerActionFunction(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as PlayerViewModel
                val previous = viewModel.state.value ?: PlayerState()
                var next = (argument as (PlayerState) -> PlayerState)(previous)
                // Controls are forced visible when playback stops, loading begins, or an error
                // appears where there was none, e.g. isPlaying going from true to false.
                val keepControlsVisible = (previous.isPlaying && !next.isPlaying) ||
                    (!previous.isLoading && next.isLoading) ||
                    (previous.errorMessage.isNullOrBlank() && !next.errorMessage.isNullOrBlank())
                if (keepControlsVisible) {
                    next = next.copy(isControlsVisible = true)
                }
                viewModel.state.value = next
                // Publishing happens only when isPlaying, the shouldResume result or controls
                // visibility changes, so updates to position alone never publish.
                val resumeChanged = ServerDiscoveryParser.shouldResume(next.isPlaying, next.isLoading, next.duration) != ServerDiscoveryParser.shouldResume(previous.isPlaying, previous.isLoading, previous.duration)
                if (next.isPlaying != previous.isPlaying || resumeChanged || next.isControlsVisible != previous.isControlsVisible) {
                    viewModel.publish()
                }
            }
            else -> {
                val activity = argument as IptvGuideActivity
                val target = target as Ref.ObjectRef<IptvChannel?>
                val channel = target.element
                // The reference is read when the action runs, so a null channel leaves the guide
                // open and starts nothing.
                if (channel != null) {
                    activity.finish()
                    activity.startActivity(Intent(activity, IptvPlayerActivity::class.java).putExtra("channel", channel.id))
                }
            }
        }
    }
}
