/*
 * Continuation that resumes a suspended client.getUserInfo call; each resumption rethrows a failed
 * result, otherwise stores the value, sets label's sign bit while keeping its low bits, and
 * re-enters getUserInfo with itself and a null tokenJson.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package yun115

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ApiClientContinuation(
    private val client: Yun115PanApiClient, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var sign: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        this.label = label or Integer.MIN_VALUE
        return client.getUserInfo(tokenJson = null, continuation = this)
    }
}
