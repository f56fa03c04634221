/*
 * Keeps loadLocked's locals across a suspension, including a Mutex reference and an index;
 * invokeSuspend records the result, sets stateLabel's sign bit, and calls loadLocked again with
 * this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home2

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class MutexLockContinuation(
    val owner: PanoramaCache,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var savedValue: Any? = null
    var lock: Mutex? = null
    var savedIndex: Int = 0
    var result: Any? = null
    var stateLabel: Int = 0

    override fun invokeSuspend(d: Result<Any?>): Any? {
        result = d
        stateLabel = stateLabel or Integer.MIN_VALUE
        return owner.loadLocked(null, this)
    }
}
