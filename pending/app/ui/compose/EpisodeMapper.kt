package app.ui.compose

import app.media.LocationRecord
import kotlin.coroutines.CoroutineContext

/**
 * Kind 0 ignores first and returns the eyebrow of second, a LocationRecord.
 */
class EpisodeMapper(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> (second as LocationRecord).eyebrow
        // Adds the element to the accumulated coroutine context.
        else -> (first as CoroutineContext) + (second as CoroutineContext.Element)
    }
}
