/*
 * Loads one section's media, merges it with the cached payload stored under that section's id, and
 * publishes the sections list as new content state. The request id captured when the lambda was
 * built guards against stale results. The cache update must also report a change before any state
 * is emitted.
 */
package app.continuewatching

import app.util.format.LibraryItem
import kotlinx.coroutines.CoroutineScope
import media.MediaFilter
import app.data.model.MediaItem

/**
 * Loads the media of one section, merges it with the cached entry for that section
 * and publishes the updated sections into the content state.
 *
 * The result is applied only while [requestIndex] still matches the current content
 * request id, so an older request does not overwrite newer state.
 */
class ResultLoadLambda(
    private val itemPresenter: MediaServerContentViewModel,
    private val sectionRef: MediaItem,
    private val requestSnapshot: MediaFilter,
    private val requestToken: LoadingTracker,
    private val cachedPayloads: LinkedHashMap<Any?, Any?>,
    private val requestIndex: Int,
    private val oldState: RequestToken
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null load result passes through the cast as null; a non-null result of another type
        // throws ClassCastException here.
        val sectionResult = itemPresenter.loadSectionMedia(sectionRef, requestSnapshot, requestToken) as LibraryItem?
        val cachedContinuation = cachedPayloads.get(sectionRef.id()) as LibraryItem?
        val merged = ItemListHelper.merge(sectionResult, cachedContinuation)
        // If a newer request has changed contentRequestId since this lambda was built, the merged
        // result is dropped.
        if (requestIndex == itemPresenter.contentRequestId) {
            val updated = itemPresenter.sections
            // State is emitted only when the cache update returns true, so an update that changes
            // nothing produces no new state.
            if (itemPresenter.cache.update(oldState, updated, merged)) {
                itemPresenter.contentState.setValue(
                    ContentState(ItemListHelper.copy(itemPresenter.sections))
                )
            }
        }
    }
}
