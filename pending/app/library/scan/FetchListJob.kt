/*
 * Fetches artwork items for a category and a list of keys, returning the source's key-to-item map
 * unchanged.
 */
package app.library.scan

class FetchListJob(
    private val repository: LibraryScanRepository,
    private val category: String?,
    private val keys: List<String>,
) {

    suspend fun run(): Map<String, Any?> {
        return repository.artworkSource.findItems(
            category,
            keys,
        )
    }
}
