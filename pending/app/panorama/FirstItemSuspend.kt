package app.panorama

import kotlinx.coroutines.CoroutineScope

/**
 * When [enabled], hands the first of [items], if there is one, to [callback].
 */
class FirstItemSuspend(val enabled: Boolean, val items: List<ItemRef>, val callback: (ItemRef?) -> kotlin.Unit) :
        suspend (CoroutineScope) -> kotlin.Unit {
    /**
     * A disabled flag or an empty list calls nothing, so callback never receives null from here.
     */
    override suspend fun invoke(scope: CoroutineScope) { if (enabled) items.firstOrNull()?.let { callback(it) } }
}
