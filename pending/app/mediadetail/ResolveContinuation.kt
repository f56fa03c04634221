/*
 * Keeps the suspended state of CrossSourceCoordinator.resolveSources: the fields hold values
 * across suspensions, and label tracks where to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.mediadetail

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveContinuation(
    private val coordinator: CrossSourceCoordinator,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var mediaItem: Any? = null
    var state: PlayerSourceInsertAdapter? = null
    var list: List<*>? = null
    var iterator: Iterator<*>? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On resume the result is stored and label's sign bit is set. Then resolveSources is
        // re-entered with null for its two middle arguments and this continuation last.
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return CrossSourceCoordinator.resolveSources(coordinator, null, null, this)
    }
}
