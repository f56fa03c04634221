/*
 * Loads and parses a cache file with its timestamp; a missing file or any failure yields null.
 */
package app.home

import java.io.File

private fun readCacheFile(file: File, cache: Feed): CacheEntry? {
    if (!file.isFile) return null
    val entry = runCatching {
        ModuleCache.parseFeed(file.readText(), cache)
    }.getOrNull() ?: return null
    return CacheEntry(entry, file.lastModified())
}
