package app.ui.compose

import app.emby.EmbyClient
import app.emby.ItemSearchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs an [ItemSearchRequest] for the given title on the IO dispatcher.
 */
class LoadOnIoAction(private val repository: EmbyClient) {
    /**
     * Runs the search on Dispatchers.IO and returns its result to the caller's context unchanged.
     */
    suspend operator fun invoke(title: String) = withContext(Dispatchers.IO){
        ItemSearchRequest(repository, title)()
    }
}
