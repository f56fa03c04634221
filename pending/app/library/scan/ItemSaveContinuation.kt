package app.library.scan

class ItemSaveContinuation(
    private val repository: LibraryRepository,
) {

    suspend fun run(): Any? {
        // Calls storeItems with this repository and three null arguments, returning its result.
        return LibraryRepository.storeItems(repository, null, null, null)
    }
}
