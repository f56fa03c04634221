/*
 * Holds ModuleCache.requestDeduped's locals, such as key, entry, the pending request, the mutex
 * and waitIfBusy, while it is suspended, so that resuming restores them; label tracks the step
 * reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

// Continuation state for ModuleCache.requestDeduped
class MutexLockContinuation2(
    val owner: ModuleCache,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField var key: Any? = null

    @JvmField var entry: Any? = null

    @JvmField var pending: Any? = null

    @JvmField var request: Any? = null

    @JvmField var mutex: Mutex? = null

    @JvmField var waitIfBusy: Boolean = false

    @JvmField var index: Int = 0

    var result: Result<Any?> = Result.success(null)

    @JvmField var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // Stores the result and sets the label's sign bit before calling requestDeduped again with
        // this object as its continuation.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.requestDeduped(key = null, continuation = this)
    }
}
