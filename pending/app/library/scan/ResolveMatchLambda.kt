/*
 * Finds or creates the library section for one media file, then loads that section by id. A miss
 * in the cache lookup, keyed by source id and absolute path, leads to guessing tv or movie and
 * creating a library from a single file reference on the IO dispatcher.
 */
package app.library.scan

import app.aliyun.MediaFile
import app.storage.MediaFileRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveMatchLambda(
    private val scanner: LibraryScanRepository,
    private val file: MediaFile
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        var local = scanner.cacheLookup.loadSectionByKey(file.playerSource.id, file.absolutePath)
        if (local == null) {
            val name = file.name
            // Lowercasing lets the markers match in any case: "Show.S02E05.mkv" becomes
            // "show.s02e05.mkv", which the regex matches, so the type is tv.
            val lowerCase = "${file.name} ${file.absolutePath}".lowercase()
            // Names that look like a series are created as a TV section, everything else as a movie.
            val mediaType = if (lowerCase.contains("s01") || lowerCase.contains("season") ||
                Regex("""s\d{1,2}e\d{1,2}""").containsMatchIn(lowerCase) || lowerCase.contains("剧")
            ) "tv" else "movie"
            val source = file.playerSource
            val files = listOf(
                MediaFileRef(
                    source.id,
                    source.displayName ?: source.name,
                    source.name,
                    LibraryScanRepository.sourcePathOf(file),
                    file.name,
                    file.absolutePath
                )
            )
            local = withContext(Dispatchers.IO, CreateLibraryLambda(scanner, name, mediaType, files))
        }
        return withContext(Dispatchers.IO, LoadSectionLambda(scanner, local.id))
    }
}
