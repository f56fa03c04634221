/*
 * Keeps the state of PanoramaCache.refreshEntry across suspensions: the keyed item, a value, the
 * page, the mutex, the last result and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

internal class SyncContinuation(
    private val owner: PanoramaCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var holder: KeyedItem? = null
    var value: Any? = null
    var page: PanelItems? = null
    var mutex: Mutex? = null

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets label's sign bit on each resume, then calls refreshEntry again with this object.
        label = label or Int.MIN_VALUE
        return owner.refreshEntry(null, this)
    }
}
