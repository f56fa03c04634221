/*
 * Keeps the loader call's suspended state. On resume, it stores the result, sets the top bit of
 * label and re-enters the loader with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [MediaEpisodeLoader.getResumeContinuation] 的续体:恢复时携带结果重新进入该挂起函数。 */
class ResumeContinuation2(
    val loader: MediaEpisodeLoader,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var savedInt: Int = 0
    var savedValue: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // 置最高位,标记为从续体恢复
        label = label or Int.MIN_VALUE
        return loader.getResumeContinuation(0, null, this)
    }
}
