package app.media3

import app.emby.EmbyClient
import app.emby.UserViewsFetch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller suspends until the fetch completes, then resumes on its own dispatcher.
 */
internal class IoLoadLambda(
    private val request: EmbyClient
) {
    /** Runs the user views fetch for [request] on the IO dispatcher. */
    suspend operator fun invoke() = withContext(Dispatchers.IO, UserViewsFetch(request))
}
