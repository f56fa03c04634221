/*
 * Pairs the feed parsed from the file with the file's modified time, or returns null if the path
 * isn't a regular file or reading or parsing fails.
 */
package app.home2

import java.io.File

class ReadFileCoroutine(
    private val file: File,
    private val feed: KeyedItem
) {

    fun read(): Companion? {
        if (!file.isFile) return null

        return runCatching {
            FeedJsonParser.parseFeed(file.readText(), feed)
        }.getOrNull()?.let { Companion(it, file.lastModified()) }
    }
}
