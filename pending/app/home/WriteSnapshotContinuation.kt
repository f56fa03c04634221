/*
 * Resumption object for HomePanoramaViewModel.loadFeatured: it extends the internal
 * ContinuationImpl, permitted by the suppression, keeps the name and data that method saved across
 * a suspension, and calls it again with itself on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WriteSnapshotContinuation(
    private val store: HomePanoramaViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var name: String? = null
    var data: Any? = null
    var input: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        input = result
        // Marks the call as a resumption of the suspended state machine.
        stateBits = stateBits or Int.MIN_VALUE
        return store.loadFeatured(null, this)
    }
}
