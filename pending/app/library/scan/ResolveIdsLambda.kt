/*
 * Maps each distinct id to its stored section's tmdbId, skipping ids without one.
 */
package app.library.scan

internal suspend fun LibraryScanRepository.resolveIds(path: String, ids: List<String>): Map<String, String> =
    ids.distinct().mapNotNull { id ->
        fileDao.findSection(path, id)?.tmdbId?.let { id to it }
    }.toMap()
