package app.panorama

import kotlinx.coroutines.CoroutineScope

/**
 * Once [threshold] is positive, passes the filter string of the item at [index]
 * (or null when there is none) to [callback].
 */
class ScrollToItemIdSuspend(
        val threshold: Float,
        val callback: (String?) -> kotlin.Unit,
        val items: List<ItemRef>,
        val index: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A threshold of zero or below never calls back. An index out of range yields null instead
        // of throwing.
        if (threshold > 0f) callback(items.getOrNull(index)?.holder?.filter?.asString())
    }
}
