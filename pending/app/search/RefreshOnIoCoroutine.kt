package app.search

import app.model.PageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a forced search for [entry] and [name] on the IO dispatcher.
 */
suspend fun refreshOnIo(repository: MediaSearchViewModel, entry: PageRequest, name: String) =
    withContext(Dispatchers.IO) { repository.searchRepository.search(entry, name, forceRefresh = true) }
