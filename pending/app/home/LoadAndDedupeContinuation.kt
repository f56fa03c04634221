/*
 * Holds the saved state for a suspended PanoramaRepository.collectMatchedItems call. Its fields
 * keep values across suspension, and on resumption invokeSuspend stores the result and calls back
 * into collectMatchedItems with this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadAndDedupeContinuation(
    private val repository: PanoramaRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var request: Any? = null
    var cache: Map<*, *>? = null
    var iterator: Iterator<*>? = null
    var entry: Any? = null
    var key: Any? = null
    var finished: Boolean = false
    var resultValue: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultValue = result
        // Sets the highest bit of label while keeping its lower bits, before control goes back to
        // collectMatchedItems.
        this.label = this.label or Integer.MIN_VALUE
        return repository.collectMatchedItems(null, null, false, this)
    }
}
