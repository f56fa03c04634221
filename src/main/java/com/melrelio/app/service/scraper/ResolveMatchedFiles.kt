/*
 * Finds files at the requested paths with a breadth-first walk from the folder's resolved root,
 * descending only into branches that lead to a requested path. The map holds only paths that were
 * found. A missing source, folder or root gives an empty map.
 */
package com.melrelio.app.service.scraper

import com.melrelio.app.data.model.BaseCloudFile
import com.melrelio.app.service.BaseMediaFile

import io.sentry.android.core.SentryLogcatAdapter

suspend fun LibraryScrapeService.resolveMatchedFiles(
    sourceId: String,
    folderPath: String,
    matchedFilePaths: Collection<String>
): Map<String, BaseMediaFile> {
    // Blank paths are dropped and duplicates collapse, so the size counts distinct targets.
    val remainingPaths = matchedFilePaths.filterTo(mutableSetOf(), String::isNotBlank)
    if (remainingPaths.isEmpty()) return emptyMap()

    val source = mediaLibraryRepository.getSourceById(sourceId) ?: return emptyMap()
    val folderLocator = repository.folderDao.locateFolderEntityByPathTransform(sourceId, folderPath) ?: return emptyMap()
    val root = resolveFolderFile(source, folderLocator) ?: return emptyMap()
    val resolved = mutableMapOf<String, BaseMediaFile>()
    val pending = ArrayDeque<BaseCloudFile>()
    val visited = linkedSetOf<String>()
    pending.add(root)

    // Ends early once every distinct target has been resolved.
    while (pending.isNotEmpty() && resolved.size < remainingPaths.size) {
        val entry = pending.removeFirst()
        if (!visited.add(entry.absolutePath)) continue
        if (entry.absolutePath in remainingPaths && entry is BaseMediaFile) {
            resolved[entry.absolutePath] = entry
        }
        if (!entry.isFolder) continue

        // A failed child listing is logged and treated as empty, so one unreadable folder does not
        // stop the walk.
        runCatching { entry.getChildren() }
            .onFailure { throwable ->
                SentryLogcatAdapter.w("MelreLioLibraryScan", "Failed to load children for ${entry.absolutePath}", throwable)
            }
            .getOrDefault(emptyList())
            .forEach { child ->
                // Only descend into entries that are a requested path or lie on the way to one.
                val childPath = child.absolutePath
                if (
                    childPath in remainingPaths ||
                    remainingPaths.any { path -> path.startsWith("$childPath/") }
                ) {
                    pending += child
                }
            }
    }

    return resolved
}
