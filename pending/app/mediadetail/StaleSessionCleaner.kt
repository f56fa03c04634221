package app.mediadetail

import app.emby.MediaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StaleSessionCleaner(private val repository: MediaRepository) {
    suspend operator fun invoke(sessionId: String): Any? {
        // cleanSession runs on the IO dispatcher, and the caller suspends until it returns.
        return withContext(Dispatchers.IO) { cleanSession(repository, sessionId) }
    }
}
