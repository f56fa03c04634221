/*
 * Maps each distinct candidate to the name cacheLookup.loadName returns for it under sourceKey,
 * leaving out candidates with no entry or a null name.
 */
package app.library.scan

import kotlinx.coroutines.CoroutineScope

class ResolveMapLambda(
    val repository: LibraryScanRepository,
    val sourceKey: String,
    val candidates: List<String>
) : suspend (CoroutineScope) -> Map<String, String> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, String> =
        candidates.distinct().mapNotNull {
            repository.cacheLookup
                .loadName(sourceKey, it)
                ?.name
                ?.let { name -> it to name }
        }.toMap()
}
