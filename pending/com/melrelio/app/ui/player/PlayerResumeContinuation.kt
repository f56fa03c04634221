/*
 * Holds the saved locals of a suspended resumePlayback call on PlayerViewModel. On resume it sets
 * the sign bit of label and calls resumePlayback again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PlayerResumeContinuation(
    private val viewModel: PlayerViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var media: Any? = null
    var options: Any? = null
    var result: Any? = null
    var position = 0L
    var state: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Unlike the sibling frames, the resume result goes into state rather than into result.
        this.state = result
        label = label or Int.MIN_VALUE
        return viewModel.resumePlayback(null, null, null, this)
    }
}
