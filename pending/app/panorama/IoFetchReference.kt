/*
 * Runs CatalogFetcher with the given key on the IO dispatcher and returns its result.
 */
package app.panorama

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class IoFetchReference(private val receiver: CloudStorageTarget) {
    suspend operator fun invoke(key: String) = withContext(Dispatchers.IO) { CatalogFetcher(key) }
}
