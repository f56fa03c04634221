/*
 * Holds the suspended state of PlexApiClient.resolveConnection (the resource and two saved values)
 * between resumptions, and each resume records the result and calls resolveConnection again with
 * null and itself.
 */
package app.plex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ConnectionContinuation(
    private val owner: PlexApiClient,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var state: Int = 0

    var resource: PlexResource? = null
    var savedValue: Any? = null
    var savedRef: Any? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Or-ing Integer.MIN_VALUE sets only the top bit, so the lower bits of state keep their
        // value across the resume.
        state = state or Integer.MIN_VALUE
        return owner.resolveConnection(null, this)
    }
}
