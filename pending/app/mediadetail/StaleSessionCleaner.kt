/*
 * Suspending callable that runs cleanSession for a session id against the given client on the IO
 * dispatcher.
 */
package app.mediadetail

import app.emby.EmbyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StaleSessionCleaner(private val repository: EmbyClient) {
    suspend operator fun invoke(sessionId: String): Any? {
        return withContext(Dispatchers.IO) { cleanSession(repository, sessionId) }
    }
}
