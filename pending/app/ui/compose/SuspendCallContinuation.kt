/*
 * Holds the fields that a suspended CreditsRepository.buildCreditItems call keeps across
 * suspension, and re-enters that method when the coroutine resumes.
 */
package app.ui.compose

import android.app.Application
import app.plex.CreditsRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation(
    private val owner: CreditsRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var application: Application? = null
    var items: List<*>? = null
    var title: String? = null
    var subtitle: String? = null
    var path: String? = null
    var key: String? = null
    var target: CatalogResolvedPlayback? = null
    var counter: Int = 0
    var total: Int = 0
    var enabled: Boolean = false
    var result: Any? = null
    var state: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of state is set before re-entry; the lower bits are left as they were.
        state = state or Int.MIN_VALUE
        // Every argument except this continuation is null, zero or false here.
        return owner.buildCreditItems(null, null, null, null, null, null, 0, 0, false, null, this)
    }
}
