/*
 * Switches to the IO dispatcher and runs a FetchLatestItemsCoroutine for the view's id, returning
 * whatever that block yields.
 */
package app.media3

import app.emby.EmbyClient
import app.emby.EmbyView
import app.emby.FetchLatestItemsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchLibrarySuspend(repository: EmbyClient, config: EmbyView) = withContext(Dispatchers.IO, FetchLatestItemsCoroutine(repository, config.id, null))
