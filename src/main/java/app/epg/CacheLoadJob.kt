/*
 * Refreshes one playlist's guide data under its mutex: it fills memory from the disk cache if
 * needed and returns early when that data is fresh. Otherwise it downloads, parses and stores the
 * data, writing a new disk copy on the way.
 */
package app.epg

import com.google.gson.Gson
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun EpgCache.loadCacheJob(
  playlistUrl: String,
  forceRefresh: Boolean,
) {
  val mutex = mutexes.getOrPut(playlistUrl) { Mutex() }
  mutex.withLock {
    directory.mkdirs()
    val fileName = playlistUrl.sha256Hex()
    val cacheFile = File(directory, "$fileName.json")

    if (!memoryCache.containsKey(playlistUrl)) {
      loadFile(playlistUrl, cacheFile)
    }

    val memCache = memoryCache[playlistUrl]
    // A forced refresh skips the freshness check even when cached data exists.
    if (!forceRefresh &&
      memCache != null &&
      memCache.isFresh(System.currentTimeMillis())
    ) {
      return
    }

    val auth =
      open(playlistUrl).use { rawInput ->
        val input =
          if (rawInput is java.io.BufferedInputStream) {
            rawInput
          } else {
            // The buffered wrapper supports the mark and reset calls that the gzip probe below
            // needs.
            BufferedInputStream(
              rawInput,
              DEFAULT_BUFFER_SIZE,
            )
          }

        // Detect gzip by its two magic bytes.
        input.mark(2)
        val b1 = input.read()
        val b2 = input.read()
        // Rewinding keeps the two probed bytes in the stream that is read below.
        input.reset()

        val stream =
          if (b1 == 0x1f && b2 == 0x8b) {
            GZIPInputStream(input)
          } else {
            input
          }

        val bytes = stream.readBytesWithLimit(64 * 1024 * 1024)
        parseFeed(ByteArrayInputStream(bytes))
      }
    // An empty program list counts as a failed parse, so nothing is written or stored.
    if (auth.programs.isEmpty()) {
      throw IptvException(R.string.message_parse_fail)
    }

    val tmpFile = File(directory, "$fileName.tmp")
    // A failed cache write is ignored; the parsed data is still kept in memory.
    runCatching {
      OutputStreamWriter(
        SentryFileOutputStream.Factory.create(FileOutputStream(tmpFile), tmpFile),
        Charsets.UTF_8,
      ).use { writer ->
        Gson().toJson(auth, IptvData::class.java, writer)
      }
      // Writing to a temporary file and then renaming it keeps a partly written file from taking
      // the cache file's place.
      check(tmpFile.renameTo(cacheFile))
    }
    tmpFile.delete()
    store(playlistUrl, auth)
  }
}
