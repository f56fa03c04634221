/*
 * Continuation frame for MetadataRepository.mapNamesConcurrently; its fields carry that call's
 * state across suspension.
 */
package app.ui.compose

import kotlin.coroutines.jvm.internal.ContinuationImpl

class WorkListContinuation(
    val dispatched: MetadataRepository,
    action: ContinuationImpl?
) : ContinuationImpl(
    action
) {
    var result: Any? = null
    var block: Function2<*, *, *>? = null
    var pending: List<*>? = null
    var iterator: Iterator<*>? = null
    var current: Any? = null
    var workItems: List<*>? = null
    var lastResult: Any? = null
    var stateLabel = 0

    override fun invokeSuspend(outcome: Any?): Any? {
        this.lastResult = outcome
        // Setting the sign bit of stateLabel marks this frame as resumed before
        // mapNamesConcurrently is re-entered with it.
        this.stateLabel = stateLabel or Int.MIN_VALUE
        return dispatched.mapNamesConcurrently(null, null, this)
    }
}
