/*
 * Adapts a bound EmbyEpisodeWrapper into a no-argument function returning its episode; any other
 * receiver type fails the cast.
 */
package app.emby

import kotlin.jvm.internal.FunctionReferenceImpl

class PlaybackInfoIdGetter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : Function0<Any?>, FunctionReferenceImpl(
    arity,
    boundReceiver,
    owner,
    name,
    signature,
    flags,
) {
    override fun invoke(): Any? {
        return (receiver as EmbyEpisodeWrapper).episode
    }
}
