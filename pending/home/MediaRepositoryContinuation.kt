@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.emby.EmbyClient

// Suspension state of ControlsHideView.loadMediaCached
class MediaRepositoryContinuation(
    private val repository: ControlsHideView,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var receiver: Any? = null
    var source: EmbyClient? = null

    // Kept as a non-null Result so the raw result object is stored unboxed
    var value: Result<Any?> = Result.success(null)
    var label: Int = 0

    /**
     * Stores the resumed result and sets the sign bit of label. It then calls loadMediaCached
     * again with this object as its continuation and passes null for the first argument.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        label = label or Int.MIN_VALUE
        return repository.loadMediaCached(null, this)
    }
}
