/*
 * Extends the standard library's internal ContinuationImpl, which the file-wide suppression
 * permits, and saves what resolve needs after a suspension: its arguments, loop position, lookup
 * results and running totals. Each resumption stores the result, sets the sign bit on label, and
 * re-enters resolve on the held recognizer, passing null for every argument except this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.library.scan

import com.melrelio.app.service.scraper.MediaType
import com.melrelio.recognizer.RecognizerMediaType
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of MediaRecognizer.resolve between resumptions.
class ResolveContinuation(
    @JvmField val recognizer: MediaRecognizer,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var source: Any? = null
    @JvmField var target: Any? = null
    @JvmField var mediaType: MediaType? = null
    @JvmField var onProgress: Function2<*, *, *>? = null
    @JvmField var files: List<*>? = null
    @JvmField var candidates: List<*>? = null
    @JvmField var recognizerType: RecognizerMediaType? = null
    @JvmField var cache: HashMap<*, *>? = null
    @JvmField var results: LinkedHashMap<*, *>? = null
    @JvmField var group: Any? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var current: Any? = null
    @JvmField var entry: Any? = null
    @JvmField var match: Any? = null
    @JvmField var title: String? = null
    @JvmField var detail: Any? = null
    @JvmField var candidate: Any? = null
    /**
     * The five counters start at zero and carry running totals across suspensions.
     */
    @JvmField var scannedCount: Int = 0
    @JvmField var scrapedCount: Int = 0
    @JvmField var mediaCount: Int = 0
    @JvmField var episodeCount: Int = 0
    @JvmField var matchedCount: Int = 0
    var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // resolve is called on the recognizer supplied at construction.
        return recognizer.resolve(null, null, null, null, this)
    }
}
