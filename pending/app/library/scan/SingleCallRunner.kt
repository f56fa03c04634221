/*
 * Forwards one fetch for the stored label to the repository's cache lookup.
 */
package app.library.scan

class SingleCallRunner(
    private val repository: LibraryScanRepository,
    private val label: String,
) {
    public suspend fun run() = repository.cacheLookup.fetch(label)
}
