/*
 * Wraps one of several deferred UI actions as a no-argument function, choosing the branch by kind
 * and casting target to the type that branch expects. Kind 0 opens the player's speed picker, 1
 * clears a Compose state and 2 starts the server options screen. Any other kind selects the first
 * file server and refreshes the home content.
 */
package com.melrelio.app.ui.player

import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import app.ui.composables.ServerOptionsBuilder
import com.melrelio.app.data.model.MediaFolder.FolderType

class DeferredAction(
    private val kind: Int,
    private val target: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as PlayerActivity).showSpeedSelection()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = null
            }
            2 -> {
                val fragment = target as HomePanoramaFragment
                val context = fragment.requireContext()
                fragment.startActivity(ServerOptionsBuilder.buildIntent(context))
            }
            else -> {
                val fragment = target as HomeFragment
                // When no server has that type, selection is skipped but the refresh still runs.
                fragment.getServers().firstOrNull { it.type == FolderType.FILE_SERVER }?.let { server ->
                    fragment.getActionHandler().select(server)
                }
                fragment.holder!!.content.refresh()
            }
        }
    }
}
