/*
 * Calls the repository's static collectEntries with this repository and a null second argument.
 */
package app.library.scan

class RepositoryCallContinuation(
    private val repository: LibraryScanRepository,
) {

    suspend fun invokeSuspend(): Any? {
        return LibraryScanRepository.collectEntries(repository, null)
    }
}
