package com.melrelio.app.ui.player

import app.home.ContentCategory
import app.home.HomePanoramaPreferences

// kind 0: a subtitle track was picked; otherwise: toggles the module's hidden state
class PlayerCallback3(private val kind: Int, private val owner: Any) : (Any?) -> Any? {
    /**
     * This cast follows kind. A kind that doesn't match the argument type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> { val opt: PlayerSubtitleTrack = p1 as PlayerSubtitleTrack
                val vm = owner as PlayerActivity
                vm.viewModel.apply {

                    val p = playback
                    if (p != null) {
                        // The manual choice is recorded with the player's source key before
                        // selecting it. Without a player, only the selection happens.
                        manualSubtitleSelection = ManualSubtitleChoice(
                            source = p.sourceKey,
                            identity = p.resolveSubtitleRequest(opt),
                            track = opt
                        )
                    }

                    selectSubtitle(opt)
                }
                Unit
            }
            else -> { val state: HomePanoramaPreferences = p1 as HomePanoramaPreferences
                val info = owner as ContentCategory
                val cur = state.hidden
                val key = info.key
                // This toggles the module id and returns a changed copy of the state.
                val next = if (key in cur) cur - key else cur + key
                state.copy(hidden = next)
            }

            }
        }
}
