package app.library.scan

internal class DistinctTitlesLambda(
    private val repository: LibraryRepository,
    private val section: String
) {
    suspend operator fun invoke(): List<String> =
        repository.cacheLookup.scanJobsBySectionTitle(section)
            .mapNotNull { entry -> repository.cacheLookup.sectionName(entry.sectionId)?.name }
            .distinct()
}
