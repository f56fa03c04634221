/*
 * Carries a suspended PanoramaLoader.load call: when it resumes, invokeSuspend records the result,
 * sets the sign bit of label, and calls load again with this object, passing null and false for
 * the other arguments.
 */
package app.feed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryLoadContinuation(
    private val owner: PanoramaLoader,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null

    var source: Any? = null

    var value: Any? = null

    var key: String? = null

    var target: Any? = null

    var holder: Any? = null

    var flag: Boolean = false

    var index: Int = 0
    var count: Int = 0

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.load(null, false, this)
    }
}
