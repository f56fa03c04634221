package app.library.scan

class RepositoryCallContinuation(
    private val repository: LibraryRepository,
) {

    suspend fun invokeSuspend(): Any? {
        // Passes this repository and a null second argument, returning the result unchanged.
        return LibraryRepository.collectEntries(repository, null)
    }
}
