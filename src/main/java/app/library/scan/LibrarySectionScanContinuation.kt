/*
 * Keeps the suspended state of LibrarySectionScanWorker.doWork: three spilled locals, the last
 * resumption result and a label. On resumption it stores the result, sets the label's top bit and
 * calls doWork again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.library.scan

import com.melrelio.app.service.scraper.LibrarySectionScanWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation state for [LibrarySectionScanWorker.doWork]. */
internal class LibrarySectionScanContinuation(
    val worker: LibrarySectionScanWorker,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var spilledA: Any? = null
    var spilledB: Any? = null
    var spilledC: Any? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this as a resumed call rather than a fresh one.
        label = label or Int.MIN_VALUE
        // Re-enters doWork with this continuation.
        return (worker::doWork as (Continuation<Any?>) -> Any?).invoke(this)
    }
}
