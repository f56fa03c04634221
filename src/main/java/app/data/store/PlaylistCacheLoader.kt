/*
 * Refreshes one source's EPG data under that source's mutex from lookup. It loads the disk cache
 * into memory once. It downloads only when forced or when no cached program ends after now. It
 * ungzips the stream if needed, parses it with a size cap and rejects results without programs. It
 * then writes the JSON via a temp file and rename, and stores the result.
 */
package app.data.store

import com.google.gson.Gson
import com.melrelio.app.R
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun PlaylistCache.loadPlaylistCache(sourceId: String, force: Boolean) {
    // ConcurrentMap getOrPut returns the single mutex that was put, so concurrent callers for one
    // source share it.
    val sourceMutex = lookup.getOrPut(sourceId) { Mutex() }
    sourceMutex.withLock {
        directory.mkdirs()
        // Hex of the SHA-256 digest gives a fixed-length file name that is safe for any source id.
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(sourceId.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val file = File(directory, "$hash.json")

        // A failed read leaves no entry, so the next call retries the file.
        if (!entries.containsKey(sourceId)) {
            loadCacheFile(sourceId, file)
        }
        val cached = entries[sourceId]
        if (!force && cached != null && cached.hasProgramEndingAfter(System.currentTimeMillis())) return@withLock
        val text = open(sourceId).use { raw ->
            val buffered = if (raw is BufferedInputStream) raw else BufferedInputStream(raw)
            // Peek at the first two bytes to detect the gzip magic number.
            buffered.mark(2)
            val first = buffered.read()
            val second = buffered.read()
            buffered.reset()
            // mark and reset hand the parser the full stream. Fewer than two bytes read as -1 and
            // take the plain path.
            val input = if (first == 0x1f && second == 0x8b) {
                GZIPInputStream(buffered)
            } else buffered
            // The whole body, decompressed if gzip, is buffered through readBytesLimited with
            // 67108864 as its cap.
            PlaylistParser.parseEpg(
                ByteArrayInputStream(DownloadUtils.readBytesLimited(input, 67108864))
            )
        }
        // Throwing here keeps both the old file and the memory entry.
        if (text.programs.isEmpty()) throw ResponseCodeException(R.string.download_invalid_playlist)
        val next = text
        val tempFile = File(directory, "$hash.tmp")
        runCatching {
            val gson = Gson()
            OutputStreamWriter(
                SentryFileOutputStream.Factory.create(FileOutputStream(tempFile), tempFile),
                Charsets.UTF_8
            ).use { writer ->
                gson.toJson(next, EpgData::class.java, gson.newJsonWriter(writer))
            }
            // Write and rename failures are swallowed, so the memory entry below is still updated.
            // Deleting the temp file afterwards does nothing after a successful rename.
            check(tempFile.renameTo(file))
        }.also { tempFile.delete() }
        store(sourceId, next)
    }
}
