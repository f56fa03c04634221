/*
 * Exposes a bound receiver as a no-argument function: kind 0 returns the EmbyEpisodeWrapper's
 * episode, and any other kind sets a FilterState's visible flag to true.
 */
package app.emby

import app.emby.FilterState
import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverInvoker(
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
    override fun invoke(): Any? {
        if (kind != 0) {
            (receiver as FilterState).visible.value = true
            return Unit
        }
        return (receiver as EmbyEpisodeWrapper).episode
    }
}
