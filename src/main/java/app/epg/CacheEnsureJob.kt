/*
 * Loads a playlist's guide data from its disk cache file into memory once, under that playlist's
 * own mutex.
 */
package app.epg

import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun EpgCache.ensureCacheJob(playlistUrl: String) {
  val mutex = mutexes.getOrPut(playlistUrl) { Mutex() }
  mutex.withLock {
    if (memoryCache.containsKey(playlistUrl)) return
    val file = File(directory, "${playlistUrl.sha256Hex()}.json")
    loadFile(playlistUrl, file)
  }
}
