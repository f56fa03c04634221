/*
 * Runs one of three actions chosen by kind. 0 fetches a channel by string key, 1 returns an
 * updated copy of a player state, and any other kind moves a slider to an animated float value.
 */
package app.data.playlist

import app.data.store.IptvRepository
import androidx.compose.animation.core.Animatable
import app.feed.SliderState
import com.melrelio.app.ui.player.PlayerState
import com.melrelio.app.ui.player.PlayerViewModel

class PlayerCallbacks(private val kind: Int, private val target: Any) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (target as IptvRepository).fetchChannel(value as String)
            // playWhenReady takes the controller's playIntent, or true when there is no controller.
            1 -> return (value as PlayerState).copy(playWhenReady = (target as PlayerViewModel).controller?.playIntent ?: true)
            else -> { (target as SliderState).setPosition((value as Animatable<Float, *>).value); return Unit }
        }
    }
}
