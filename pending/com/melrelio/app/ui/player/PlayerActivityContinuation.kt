/*
 * Resumes PlayerActivity.resolvePlayback after a suspension: invokeSuspend stores the resume
 * result, sets the sign bit of stateFlags, and calls resolvePlayback again with this object as its
 * continuation, whose fields carry its state between calls.
 */
package com.melrelio.app.ui.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Coroutine state machine for [PlayerActivity.resolvePlayback]. */
internal class PlayerActivityContinuation(
    @JvmField val activity: PlayerActivity,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var stateFlags: Int = 0
    @JvmField var savedA: Any? = null
    @JvmField var savedB: Any? = null
    @JvmField var savedC: Any? = null
    @JvmField var savedD: Any? = null
    @JvmField var savedE: Any? = null
    @JvmField var savedF: Any? = null
    @JvmField var savedG: Any? = null
    @JvmField var result: Any? = null
    override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        result = resumeResult
        // Sign bit marks the continuation as resumed.
        stateFlags = stateFlags or Int.MIN_VALUE
        // Returns whatever resolvePlayback returns, which the coroutine machinery reads as either
        // a final value or a suspension marker.
        return this.activity.resolvePlayback(null, null, null, null, null, this)
    }
}
