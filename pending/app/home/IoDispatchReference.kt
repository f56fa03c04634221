package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reference to a [FeedParser] lookup that runs on [Dispatchers.IO]. */
class IoDispatch(private val parser: FeedParser) : suspend (String) -> Any? {
    /**
     * Suspends the caller while LoadOnIo runs for key on Dispatchers.IO.
     */
    override suspend fun invoke(key: String): Any? =
        withContext(Dispatchers.IO, LoadOnIo(key, null))
}
