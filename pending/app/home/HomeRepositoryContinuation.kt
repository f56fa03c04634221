/*
 * Keeps HomePanoramaViewModel.type2's progress across a suspension: holder and saved carry values
 * between steps, and label records the step reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import catalog.MediaType2
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for HomePanoramaViewModel.type2
class HomeRepositoryContinuation(
    val owner: HomePanoramaViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var holder: MediaType2? = null

    @JvmField var saved: Any? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // The sign bit is OR-ed in, so the lower bits still hold the step number when type2 is
        // re-entered with this object.
        this.label = this.label or Int.MIN_VALUE
        return HomePanoramaViewModel.type2(owner = this.owner, key = null, deferred = this)
    }
}
