package app.library.scan

internal class DistinctTitlesLambda(
    private val repository: LibraryScanRepository,
    private val section: String
) {
    suspend operator fun invoke(): List<String> =
        repository.cacheLookup.scanJobsBySectionTitle(section)
            .mapNotNull { entry -> repository.cacheLookup.sectionName(entry.sectionId)?.name }
            .distinct()
}
