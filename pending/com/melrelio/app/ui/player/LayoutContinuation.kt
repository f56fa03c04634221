/*
 * Holds the saved locals of a suspended handleState call on StateCollector. On resume it stores
 * the result, sets the sign bit of label, and calls handleState again with this object carrying
 * the state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LayoutContinuation(private val owner: StateCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var state: Any? = null
    var media: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.handleState(null, this)
    }
}
