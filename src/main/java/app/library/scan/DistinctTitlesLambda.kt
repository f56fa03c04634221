/*
 * Collects the names of the sections that a section's folder items point to, skipping sections
 * that are not found and dropping repeated names.
 */
package app.library.scan

internal class DistinctTitlesLambda(
    private val repository: LibraryScanRepository,
    private val section: String
) {
    suspend operator fun invoke(): List<String> =
        repository.cacheLookup.loadFolderItems(section)
            .mapNotNull { entry -> repository.cacheLookup.loadSection(entry.sectionId)?.name }
            .distinct()
}
