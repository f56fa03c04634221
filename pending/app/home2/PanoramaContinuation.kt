/*
 * Holds the state of PanoramaCache.getOrFetch between suspensions: four saved locals, the mutex,
 * two flags, an index, the last result and label. The file-level suppression lets it extend the
 * stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

internal class PanoramaContinuation(
    private val owner: PanoramaCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var firstLocal: Any? = null
    var secondLocal: Any? = null
    var thirdLocal: Any? = null
    var fourthLocal: Any? = null
    var mutex: Mutex? = null
    var forceRefresh: Boolean = false
    var wasCached: Boolean = false
    var index: Int = 0

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // On each resume, stores the result and sets label's sign bit, then calls getOrFetch again
        // with this object.
        label = label or Int.MIN_VALUE
        return owner.getOrFetch(null, false, this)
    }
}
