/*
 * Keeps loadFromDisk's locals across a suspension; invokeSuspend records the result, sets the sign
 * bit of stateLabel, then calls loadFromDisk again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home2

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation(
    val owner: PanoramaCache,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var savedState: KeyedItem? = null
    var savedArg: Any? = null
    var result: Any? = null
    var stateLabel: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        stateLabel = stateLabel or Integer.MIN_VALUE
        return owner.loadFromDisk(null, this)
    }
}
