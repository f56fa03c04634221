/*
 * Resume state for FilterViewModel.retry: the spill fields and key hold its values across a
 * suspension.
 */
package com.melrelio.app.ui.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PlayerRetryContinuation(
    private val owner: FilterViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var firstSpill: Any? = null
    var secondSpill: Any? = null
    var thirdSpill: Any? = null
    var key: String? = null
    var result: Any? = null
    var resumeState: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit marks the resume, then retry re-enters with this continuation.
        resumeState = resumeState or Int.MIN_VALUE
        return owner.retry(null, null, this)
    }
}
