/*
 * Holds the suspended state of a fetchHubs call. The saved fields keep values across suspensions,
 * and each resumption stores the result and calls fetchHubs again with this object.
 */
package app.home2

import app.model.LibrarySectionSummary
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** A continuation wrapper around a call to [fetchHubs]. */
class FetchContinuation2(
    private val owner: PanoramaRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * fetchHubs fills and reads these slots; nothing in this class reads them.
     */
    var savedOwner: Any? = null
    var savedSettings: PanoramaSource? = null
    var savedList: List<*>? = null
    var savedRef: Any? = null
    var savedScope: Any? = null
    var savedItem: Any? = null
    var savedCollection: Collection<*>? = null
    var savedIterator: Iterator<*>? = null
    var savedValue: Any? = null
    var savedLoader: LibrarySectionSummary? = null
    var savedSet: Collection<*>? = null
    var savedCount: Int = 0
    var savedIndex: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label, keeping its low bits, before handing this object back.
        label = label or Int.MIN_VALUE
        return owner.fetchHubs(null, this)
    }
}
