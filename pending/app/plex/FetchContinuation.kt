/*
 * Carries the suspended state of PlexApiClient.fetchResources, including the token, and on each
 * resume stores the result and calls fetchResources again with a null token and itself.
 */
package app.plex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(
    private val owner: PlexApiClient,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var state: Int = 0
    var token: String? = null

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Integer.MIN_VALUE
        return owner.fetchResources(null, this)
    }
}
