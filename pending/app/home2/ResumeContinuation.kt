/*
 * Carries the two saved arguments, the last result and label of PanoramaCache.fetchPage across
 * suspensions; the file-level suppression allows extending the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation(
    private val owner: PanoramaCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets label's sign bit before calling fetchPage again.
        label = label or Int.MIN_VALUE
        return owner.fetchPage(null, null, this)
    }
}
