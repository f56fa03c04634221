/*
 * Maps scraped episodes' matched file paths to playable media under registered library folders.
 * resolveByRoot groups episodes by source and hands each group's paths to resolveRootGroup, then
 * keys the results by episode id. resolveRootGroup assigns each path to the deepest registered
 * folder that contains it and restores that folder's root through restoreFolder. It then walks the
 * root breadth-first, entering only children that lead toward still-pending paths. The walk stops
 * once every path for that root is found, and one summary line is logged per call.
 */
package app.library.scan

import app.aliyun.MediaFile
import app.media.PlaybackSource
import app.model.LibraryFolderEntity
import app.model.ScrapedEpisodeEntity
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class LibraryFileResolver(
    private val foldersForSource: suspend (String) -> List<LibraryFolderEntity>,
    private val restoreFolder: suspend (LibraryFolderEntity) -> MediaFile?,
) {
    suspend fun resolveByRoot(
        episodes: Collection<ScrapedEpisodeEntity>,
    ): Map<String, PlaybackSource> {
        val result = LinkedHashMap<String, PlaybackSource>()
        // Episodes whose matched path is null or unresolved get no entry in the result.
        episodes.groupBy { it.sourceId }.forEach { (sourceId, sourceEpisodes) ->
            val filePaths = sourceEpisodes.mapNotNull { it.matchedFilePath }
            val resolved = resolveRootGroup(sourceId, filePaths)
            sourceEpisodes.forEach { episode ->
                episode.matchedFilePath?.let(resolved::get)?.let { result[episode.id] = it }
            }
        }
        return result
    }

    suspend fun resolveRootGroup(
        sourceId: String,
        requestedPaths: List<String>,
    ): Map<String, PlaybackSource> {
        val targets = requestedPaths.filter { it.isNotBlank() }.toSet()
        if (targets.isEmpty()) return emptyMap()
        // Folders returned for the source are filtered again, so a folder from another source can
        // never be selected.
        val folders = foldersForSource(sourceId).filter { it.sourceId == sourceId }
        val byFolder = LinkedHashMap<LibraryFolderEntity, MutableSet<String>>()
        var unmatchedRoots = 0
        targets.forEach { path ->
            val folder = folders
                .filter { path.isSameOrChildPath(it.folderPath) }
                .maxByOrNull { it.folderPath.trimEnd(*charArrayOf()).length }
                ?: run {
                    // Paths under no registered folder are skipped and only counted.
                    unmatchedRoots++
                    return@forEach
                }
            byFolder.getOrPut(folder) { linkedSetOf() }.add(path)
        }
        val result = LinkedHashMap<String, PlaybackSource>()
        var unavailableRoots = 0
        var readFailures = 0
        byFolder.forEach { (folder, remaining) ->
            currentCoroutineContext().ensureActive()
            val root = restoreFolder(folder) ?: run {
                unavailableRoots++
                return@forEach
            }
            val queue = ArrayDeque<MediaFile>()
            val visited = linkedSetOf<String>()
            val pending = remaining.toMutableSet()
            queue += root
            while (queue.isNotEmpty() && pending.isNotEmpty()) {
                currentCoroutineContext().ensureActive()
                val item = queue.removeFirst()
                val key = item.absolutePath
                if (!visited.add(key.trimEnd(*charArrayOf()))) continue
                if (item.isFolder) {
                    try {
                        // Only children that are a pending path or one of its ancestors are
                        // queued. With "/r/s1/e.mkv" pending, "/r/s1" is queued and "/r/s2" is
                        // not.
                        item.listChildren()
                            .filter { child -> pending.any { p -> p.isSameOrChildPath(child.absolutePath) } }
                            .forEach(queue::add)
                    } catch (error: Exception) {
                        // Cancellation is rethrown so the coroutine still stops.
                        if (error is CancellationException) throw error
                        // Listing errors on external storage fail the whole call. Other source
                        // types log the error and keep walking.
                        if (folder.sourceType == "external_storage") throw error
                        readFailures++
                        HMLog.w("LibraryPlayback", "resolve_directory_failed source_type=${folder.sourceType}", error)
                    }
                } else if (item is PlaybackSource && pending.remove(key)) {
                    result[key] = item
                }
            }
        }
        HMLog.i(
            "LibraryPlayback",
            buildString {
                append("resolve_files targets=").append(targets.size)
                append(" registered_roots=").append(folders.size)
                append(" selected_roots=").append(byFolder.size)
                append(" resolved=").append(result.size)
                // Missing counts both unmatched paths and paths that were not found during the
                // walk.
                append(" missing=").append(targets.size - result.size)
                append(" unmatched_roots=").append(unmatchedRoots)
                append(" unavailable_roots=").append(unavailableRoots)
                append(" read_failures=").append(readFailures)
            },
        )
        return result
    }

    private companion object {
        /**
         * True when the receiver equals the parent or lies under it after a "/" separator.
         */
        fun String.isSameOrChildPath(parent: String): Boolean {
            val trimmedParent = parent.trimEnd(*charArrayOf())
            return this == parent || this == trimmedParent || startsWith("$trimmedParent/")
        }
    }
}
