/*
 * Loads the latest items for one Emby view and resolves them into a section. Continue-watching
 * rows are published on the view model only if isCurrentLoad(position) still holds and
 * sectionCache.shouldPublish agrees.
 */
package app.media3

import app.emby.EmbyClient
import app.emby.EmbyView
import app.login.cloud.resolveSection
import app.media.SectionWithMedia
import kotlinx.coroutines.CoroutineScope

internal class PagedLoadLambda(
    private val owner: MediaServerContentViewModel,
    private val request: EmbyView,
    private val source: EmbyClient,
    private val filter: RateLimitedRunner,
    private val page: SectionWithMedia,
    private val position: Int,
    private val pageKey: Request2
) {
    /** Loads the latest items for [request] and publishes the section if this load is still current. */
    suspend operator fun CoroutineScope.invoke() {
        val section =
            owner.loadLatestItemsForView(
                request,
                source,
                filter
            ).resolveSection(page)
        // A result failing this check returns before the cache is consulted, so it never reaches
        // shouldPublish.
        if (!owner.isCurrentLoad(position)) return
        if (owner.sectionCache.shouldPublish(pageKey, owner.rows, section)) {
            owner.publishContinueWatching(position)
        }
    }
}
