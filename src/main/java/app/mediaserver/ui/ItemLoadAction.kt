/*
 * Coroutine-scope function object that ignores its scope and returns the view model's
 * loadContinueWatching result for the given resource.
 */
package app.mediaserver.ui

import app.plex.PlexResource
import kotlinx.coroutines.CoroutineScope

class ItemLoadAction(
    private val owner: MediaServerContentViewModel,
    private val resource: PlexResource,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? = owner.loadContinueWatching(resource)
}
