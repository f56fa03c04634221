/*
 * Carries a suspended PanoramaLoader.reload call: when it resumes, invokeSuspend stores the
 * result, sets the sign bit of label, and calls reload again with this object, null and false.
 */
package app.feed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryResumeContinuation(
    private val owner: PanoramaLoader,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var key: String? = null

    var value: Any? = null

    var flag: Boolean = false

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.reload(null, false, this)
    }
}
