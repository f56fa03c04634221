/*
 * Holds parsed guide data per playlist URL in memory, next to a per-URL channel index used to find
 * a channel's programs. store updates both maps and bumps the version flow, so collectors of
 * updates see each new data set. loadFile restores data from a JSON file on disk. The load jobs
 * share the per-URL mutexes so that work on each playlist runs one at a time.
 */
package app.epg

import app.data.store.IptvChannel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

class EpgCache(
  val directory: File,
  val open: PlaylistUrlMapper,
) {
  val memoryCache = ConcurrentHashMap<String, IptvData>()
  val channelIndex = ConcurrentHashMap<String, ChannelIndex>()
  val mutexes = ConcurrentHashMap<String, Mutex>()
  private val versionState = MutableStateFlow(0L)
  val updates: StateFlow<Long> = versionState

  fun findPrograms(
    playlistUrl: String?,
    channel: IptvChannel,
  ): List<EpgProgram> {
    if (playlistUrl == null) return emptyList()
    val index = channelIndex[playlistUrl] ?: return emptyList()

    // Matching tries the exact tvg id, then the exact tvg name or name, then the alias of each
    // normalized name, then a substring match on aliases that counts only when it leads to exactly
    // one key.
    if (channel.tvgId.isNotBlank()) {
      index.grouped[channel.tvgId]?.let { return it }
    }

    val candidates =
      listOf(channel.tvgName, channel.name).filter(String::isNotBlank)

    for (candidate in candidates) {
      index.grouped[candidate]?.let { return it }
    }

    for (candidate in candidates) {
      index.alias[normalizeForSearch(candidate)]?.let { key ->
        index.grouped[key]?.let { return it }
      }
    }

    for (candidate in candidates) {
      val normalized = normalizeForSearch(candidate)
      val matches =
        index.alias
          .filterKeys { alias ->
            alias.isNotEmpty() &&
              (alias.contains(normalized) || normalized.contains(alias))
          }.values
          .distinct()
      // When substring hits point to two or more different keys, this candidate yields nothing and
      // the next one is tried.
      if (matches.size == 1) {
        index.grouped[matches.single()]?.let { return it }
      }
    }

    return emptyList()
  }

  fun store(
    playlistUrl: String,
    auth: IptvData,
  ) {
    memoryCache[playlistUrl] = auth
    channelIndex[playlistUrl] = ChannelIndex(auth)
    // The lock makes the read and increment one step, so concurrent stores never lose a version
    // bump.
    synchronized(versionState) {
      versionState.value = versionState.value + 1
    }
  }

  /**
   * Gives a 64-character lowercase hex string, so any URL maps to the same file name each time.
   */
  fun String.sha256Hex(): String =
    MessageDigest
      .getInstance("SHA-256")
      .digest(this.toByteArray(Charsets.UTF_8))
      .joinToString(separator = "") { byte -> "%02x".format(byte) }

  fun loadFile(playlistUrl: String, file: File) {
    // Any read, parse or validation failure is swallowed, leaving both maps unchanged.
    runCatching {
      val parsed =
        InputStreamReader(
          SentryFileInputStream.Factory.create(FileInputStream(file), file),
          Charsets.UTF_8,
        ).use { reader ->
          Gson().fromJson(
            reader,
            TypeToken.get(IptvData::class.java),
          )
        }
      // Reject cache files with blank ids, names or titles, or with invalid time ranges.
      val channelsValid =
        parsed.channels.all { channel ->
          channel.id.isNotBlank() && channel.names.all { it.isNotBlank() }
        }
      val programsValid =
        parsed.programs.all { program ->
          program.channelId.isNotBlank() &&
            program.title.isNotBlank() &&
            program.end > program.start
        }
      require(channelsValid && programsValid)
      store(playlistUrl, parsed)
    }
  }
}
