/*
 * Forwards a batch update to the repository, passing null for every argument.
 */
package app.library.scan

class BatchUpdateContinuation(
    private val repository: LibraryScanRepository,
) {

    suspend fun run(): Any? {
        return repository.updateBatch(null, null, null, null)
    }
}
