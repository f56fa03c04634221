/*
 * Saves resource, relativePath and connector for PlexUrlResolver.resolveUrl while it is suspended;
 * a resume records the result, sets the top bit of state and calls resolveUrl again with null
 * arguments and itself.
 */
package app.plex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveUrlContinuation(
    private val owner: PlexUrlResolver,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var state: Int = 0

    var resource: PlexResource? = null
    var relativePath: String? = null
    var connector: Any? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Integer.MIN_VALUE
        return owner.resolveUrl(null, null, null, this)
    }
}
