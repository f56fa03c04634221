/*
 * Looks up one artwork item by key for a category, running the lookup on the IO dispatcher.
 */
package app.library.scan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrossLibContinuation(
    private val repository: LibraryScanRepository,
    private val key: String?,
    private val category: String?,
) {

    suspend operator fun invoke(): Any? {
        // A null or blank key returns null without calling the artwork source.
        if (key.isNullOrBlank()) return null
        // The single key is wrapped in a list, and the returned map is then indexed by that same
        // key.
        val keys = listOf(key!!)
        return withContext(Dispatchers.IO) {
            repository.artworkSource.findItems(
                category,
                keys,
            )
        }[key]
    }
}
