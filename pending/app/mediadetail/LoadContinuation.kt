/*
 * Keeps the state of a suspended owner.load call; on resume, invokeSuspend stores the result, sets
 * the sign bit of label and calls load again with itself.
 */
package app.mediadetail

import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuation(
    val owner: CancelDragReference,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var first: Any? = null
    var second: Any? = null
    var name: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.load(null, this)
    }
}
