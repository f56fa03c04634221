/*
 * Reports whether the cache lookup finds a section for the given section key and key.
 */
package app.library.scan

class ExistenceCheckLambda(
    private val repository: LibraryScanRepository,
    private val sectionKey: String,
    private val key: String
) {
    suspend operator fun invoke(): Boolean = repository.cacheLookup.loadSectionByKey(sectionKey, key) != null
}
