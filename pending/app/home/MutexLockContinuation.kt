/*
 * Resumption object for ModuleCache.fetchAndCache: extending the internal ContinuationImpl,
 * allowed by the suppression, lets it hold that method's saved locals, including a Mutex, across
 * suspensions and re-enter the method with itself when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

internal class MutexLockContinuation(
    private val owner: ModuleCache,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var cache: Feed? = null
    var key: Any? = null
    var entry: CacheEntry2? = null
    var lock: Mutex? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended state machine.
        stateBits = stateBits or Int.MIN_VALUE
        return owner.fetchAndCache(null, this)
    }
}
