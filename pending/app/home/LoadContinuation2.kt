/*
 * Lets ModuleCache.readFromDisk suspend and resume: this continuation extends the library's
 * internal ContinuationImpl, which the file-level suppression permits, keeps that method's saved
 * locals, and on resumption calls it again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadContinuation2(
    private val owner: ModuleCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var cache: Feed? = null
    var value: Any? = null
    var input: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // Marks the call as a resumption of the suspended state machine.
        stateBits = stateBits or Int.MIN_VALUE
        return owner.readFromDisk(null, this)
    }
}
