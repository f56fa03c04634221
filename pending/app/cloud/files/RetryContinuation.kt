@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.cloud.files

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of FileListCollector.updateFileList; holds the values it keeps across suspensions.
internal class RetryContinuation(
    val collector: FileListCollector,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    /**
     * Saved across a suspension so updateFileList can restore them on resume.
     */
    @JvmField
    var files: List<*>? = null

    @JvmField
    var adapter: CloudFileAdapter? = null

    @JvmField
    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed so updateFileList reuses it.
        label = label or Int.MIN_VALUE
        // Re-enters updateFileList with a null first argument and this continuation, which resumes
        // at the saved label.
        val resume = collector::updateFileList as (Any?, Continuation<Any?>) -> Any?
        return resume(null, this)
    }
}
