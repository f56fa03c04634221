/*
 * Keeps the locals of RecommendationsRepository.load alive across suspension points, so each
 * resume re-enters load with this object and continues from the stored label. The file-level
 * suppression lets it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.panorama

import app.command.ItemCommand
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of RecommendationsRepository.load; the high bit of label marks a resumed call.
class RepoLoadContinuation(@JvmField val repository: RecommendationsRepository, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    @JvmField var source: Any? = null
    @JvmField var catalog: CatalogProvider? = null
    @JvmField var libraries: List<*>? = null
    @JvmField var currentLibrary: Any? = null
    @JvmField var scope: Any? = null
    @JvmField var pending: Any? = null
    @JvmField var destination: Collection<*>? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var element: Any? = null
    @JvmField var command: ItemCommand? = null
    @JvmField var collected: Collection<*>? = null
    @JvmField var index: Int = 0
    @JvmField var total: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    /**
     * On resume it stores the outcome and sets the sign bit of label, so label 1 becomes
     * 0x80000001. It then calls load with null as the first argument and this object as the
     * continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.load(null, this)
    }
}
