/*
 * Chooses a cancel action by kind. Kind 0 casts the captured value to a ScrollableNode and posts
 * DragCancelled to its channel. Any other kind casts it to a HomeFragment and closes its panel.
 */
package app.ui.gesture

import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.ScrollableNode
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Rodzaj 0: zgłasza anulowanie przeciągania do [ScrollableNode].
 * Pozostałe: zamyka panel w [HomeFragment].
 */
class DragCancelAction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Function0<Any?> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val node = captured as ScrollableNode
                val ch = node.channel
                // With no channel, the cancel is dropped, and trySend never suspends the caller.
                if (ch != null) {
                    ch.trySend(DragEvent.DragCancelled)
                }
                Unit
            }
            else -> {
                val fragment = captured as HomeFragment
                fragment.binding!!.panel.close()
                Unit
            }
        }
    }
}
