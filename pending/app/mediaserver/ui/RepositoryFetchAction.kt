/*
 * Suspend function object that runs RepositoryLoadAction for the client and the source item's id
 * on Dispatchers.IO, then returns its result.
 */
package app.mediaserver.ui

import app.data.model.MediaItem
import app.emby.EmbyClient
import app.emby.RepositoryLoadAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepositoryFetchAction(
    private val repository: EmbyClient,
    private val source: MediaItem,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? =
        withContext(Dispatchers.IO, RepositoryLoadAction(repository, source.id))
}
