/*
 * Exposes two different no-argument calls through one function type, with kind choosing which
 * receiver method invoke runs.
 */
package app.data.model

import com.melrelio.app.ui.player.PlayerActivity

/**
 * Bound no-argument function reference: either to [ValueProvider.provide]
 * or to [PlayerActivity.showEngineSelection].
 */
class EngineSelectionRef private constructor(val kind: Int, private val receiver: Any?) : () -> Any? {

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : this(0, receiver)

    constructor(activity: Any?) : this(1, activity)

    /**
     * Kind 0 returns the provider's value, while any other kind shows engine selection and returns
     * Unit. A receiver of the wrong type throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (receiver as ValueProvider).provide()
            else -> {
                (receiver as PlayerActivity).showEngineSelection()
                Unit
            }
        }
    }
}
