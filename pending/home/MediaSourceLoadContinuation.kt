/*
 * Carries what loadMediaSources of ControlsHideView keeps between suspensions, and hands control
 * back to that method when an awaited result arrives.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.plex.PlexResource

// Suspension state of ControlsHideView.loadMediaSources
class MediaSourceLoadContinuation(
    private val repository: ControlsHideView,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var argument: Any? = null

    // Kept as a non-null Result so the raw result object is stored unboxed
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var receiver: Any? = null
    var current: Any? = null
    var sources: List<Any?>? = null
    var location: PlexResource? = null
    var iterator: Iterator<Any?>? = null
    var error: Exception? = null

    /**
     * Each resumption stores the result, sets the sign bit of label while keeping its lower bits,
     * and re-enters loadMediaSources with this same object and a null first argument.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.loadMediaSources(null, this)
    }
}
