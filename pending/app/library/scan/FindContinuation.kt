/*
 * Extends the standard library's internal ContinuationImpl, which the file-wide suppression
 * permits, and keeps pushSection's locals as fields across each suspension. On resumption it
 * stores the result and re-enters pushSection with this object as the continuation and null for
 * every other argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.library.scan

import app.aliyun.ScrapeDraftNfoPayload
import com.melrelio.recognizer.RecognizerMediaType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of MediaRecognizer.pushSection between resumptions.
class FindContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var cache: HashMap<*, *>? = null
    @JvmField var source: Any? = null
    @JvmField var recognizerType: RecognizerMediaType? = null
    @JvmField var payload: ScrapeDraftNfoPayload? = null
    @JvmField var title: String? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumption while the lower bits keep the state
        // label.
        label = label or Int.MIN_VALUE
        return MediaRecognizer.pushSection(null, null, null, null, this)
    }
}
