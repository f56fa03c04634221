/*
 * Keeps the suspended state of RemoteSourceResolver.resolve: the fields hold values across a
 * suspension, and label tracks where to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.mediadetail

import app.emby.EmbyMediaWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class QueryContinuation(
    private val coordinator: RemoteSourceResolver,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var mediaItem: Any? = null
    var state: Any? = null
    var iterator: CancelDragReference? = null
    var first: EmbyMediaWrapper? = null
    var second: String? = null
    var third: String? = null
    var fourth: String? = null
    var fifth: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On resume the result goes into fifth, the sign bit of label is set with its lower bits
        // kept, and resolve is re-entered with this continuation.
        this.fifth = result.value
        label = label or Integer.MIN_VALUE
        return coordinator.resolve(null, this)
    }
}
