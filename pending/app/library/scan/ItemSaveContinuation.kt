/*
 * Calls the repository's static storeItems with this repository and null for every other argument.
 */
package app.library.scan

class ItemSaveContinuation(
    private val repository: LibraryScanRepository,
) {

    suspend fun run(): Any? {
        return LibraryScanRepository.storeItems(repository, null, null, null)
    }
}
