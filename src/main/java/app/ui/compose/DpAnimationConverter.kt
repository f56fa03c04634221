/*
 * The kind value picks the behavior: 0 returns Unit, 1 handles a player state, and any other kind
 * wraps a Dp's value in a one-dimensional animation vector.
 */
package app.ui.compose

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp
import com.melrelio.app.ui.player.PlayerState

class DpAnimationConverter(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> Unit
        // Resets the playback speed to normal.
        1 -> (value as PlayerState).copy(playbackSpeed = 1f)
        else -> AnimationVector1D((value as Dp).value)
    }
}
