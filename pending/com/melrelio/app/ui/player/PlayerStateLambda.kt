/*
 * Dispatches on opcode among three small callbacks: it refreshes a PlayerState's isPlaying flag
 * from the view model's player, opens a video list screen for a text record's url and description,
 * or places a measured Placeable at the origin.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import app.media.TextRecord
import app.emby.AppUtils.createVideoListIntent

class PlayerStateLambda(val opcode: Int,
    val target: Any?,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (opcode) {
            0 -> {
                arg as PlayerState
                target as PlayerViewModel
                // With no player attached, isPlaying defaults to true; only that field changes in
                // the copy.
                return arg.copy(isPlaying = target.player?.playWhenReady ?: true)
            }
            1 -> {
                arg as TextRecord
                target as HomeLibraryPosterWallFragment
                target.startActivity(createVideoListIntent(target.requireContext(), arg.url, arg.description))
                return Unit
            }
            else -> {
                with(arg as PlacementScope) {
                    (target as Placeable).place(0, 0)
                }
                return Unit
            }
        }
    }
}
