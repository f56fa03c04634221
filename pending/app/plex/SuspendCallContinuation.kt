/*
 * Suspended state for PlexApiClient.checkPinStatus; on resume it stores the result, flags state
 * and re-enters checkPinStatus with 0L and itself.
 */
package app.plex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    private val owner: PlexApiClient,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var state: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Integer.MIN_VALUE
        return owner.checkPinStatus(0L, this)
    }
}
