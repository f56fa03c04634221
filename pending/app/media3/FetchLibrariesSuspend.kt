/*
 * Switches to the IO dispatcher and runs a ResumeItemsLoader built from the client with a null
 * second argument, returning whatever it yields.
 */
package app.media3

import app.emby.EmbyClient
import app.emby.ResumeItemsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchLibrariesSuspend(repository: EmbyClient) = withContext(Dispatchers.IO, ResumeItemsLoader(repository, null))
