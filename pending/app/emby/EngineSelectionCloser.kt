/*
 * Wraps a bound receiver as a no-argument function whose action is picked by kind: 0 returns an
 * EmbyEpisodeWrapper's episode, 1 calls close on a PlayerEngineSelection, and any other value
 * hides a FilterState by setting visible to false.
 */
package app.emby

import app.emby.FilterState
import com.melrelio.app.ui.player.PlayerEngineSelection
import kotlin.jvm.internal.FunctionReferenceImpl

class EngineSelectionCloser(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val kind: Int,
) : Function0<Any?>, FunctionReferenceImpl(
    arity,
    boundReceiver,
    owner,
    name,
    signature,
    flags,
) {
    /**
     * Preset for the close case: arity 0, owner PlayerEngineSelection and kind 1, so invoke casts
     * the receiver to PlayerEngineSelection.
     */
    constructor(boundReceiver: Any?) : this(
        0,
        boundReceiver,
        PlayerEngineSelection::class.java,
        "close",
        "close()V",
        0,
        1,
    )

    override fun invoke(): Any? {
        when (kind) {
            0 -> return (receiver as EmbyEpisodeWrapper).episode
            1 -> {
                (receiver as PlayerEngineSelection).close()
                return Unit
            }
            else -> {
                (receiver as FilterState).visible.value = false
                return Unit
            }
        }
    }
}
