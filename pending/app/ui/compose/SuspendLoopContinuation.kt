/*
 * Holds the loop position, the collected values and the result for a suspended
 * CrossSourceCoordinator.loadSeasonMatches call, and calls that method again when resumed.
 */
package app.ui.compose

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendLoopContinuation(
    private val owner: CrossSourceCoordinator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var first: Any? = null
    var current: CrossSourceSelectionKey? = null
    var items: List<*>? = null
    var iterator: Iterator<*>? = null
    var collected: Any? = null
    var pending: Any? = null
    var pendingResult: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set before re-entry; the lower bits keep the step reached so
        // far.
        label = label or Int.MIN_VALUE
        return owner.loadSeasonMatches(null, null, this)
    }
}
