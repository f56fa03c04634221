/*
 * Keeps parsed EPG data per source id in memory, together with a PlaylistIndex built from it for
 * program lookups. Data enters through store, either from a validated JSON file on disk or from
 * the loader extension. Each store bumps version so observers can query again. The per-source
 * mutexes in lookup and the open mapper are used by the loader to serialize and fetch downloads.
 */
package app.data.store

import com.google.gson.Gson
import app.epg.PlaylistUrlMapper
import com.google.gson.reflect.TypeToken
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

internal class PlaylistCache(
    internal val directory: File,
    internal val open: PlaylistUrlMapper,
) {
    /**
     * Parsed data keyed by source id, replaced whole on each store.
     */
    internal val entries = ConcurrentHashMap<String, EpgData>()
    /**
     * Lookup index rebuilt from the matching entry on each store.
     */
    private val derived = ConcurrentHashMap<String, PlaylistIndex>()
    /**
     * One mutex per source id, created on demand by the loader.
     */
    internal val lookup = ConcurrentHashMap<String, Mutex>()
    private val versionState = MutableStateFlow(0L)

    val version: StateFlow<Long> = versionState

    // Reads a previously written cache file; unreadable or invalid files are ignored.
    internal fun loadCacheFile(sourceId: String, file: File) {
        // Parse or validation failures are swallowed, leaving the maps unchanged.
        runCatching {
            val playlist = InputStreamReader(
                SentryFileInputStream.Factory.create(FileInputStream(file), file),
                Charsets.UTF_8
            ).use { reader ->
                Gson().fromJson(reader, TypeToken.get(EpgData::class.java))
            }
            // Rejects files with blank channel ids or names, blank program fields, or programs
            // whose end is not after their start.
            require(playlist.channels.all { entry ->
                entry.id.isNotBlank() && entry.names.all { it.isNotBlank() }
            })
            require(playlist.programs.all {
                it.channelId.isNotBlank() && it.title.isNotBlank() && it.end > it.start
            })
            store(sourceId, playlist!!)
        }
    }

    internal fun store(sourceId: String, playlist: EpgData) {
        entries[sourceId] = playlist
        derived[sourceId] = PlaylistIndex(playlist)
        // Incrementing the value is a read then a write, so the lock stops concurrent stores from
        // losing a bump.
        synchronized(versionState) {
            versionState.value += 1
        }
    }

    /**
     * A null source or unknown index gives an empty list. A blank tvgId, or one with no programs,
     * falls through to name matching.
     */
    fun findChannels(sourceId: String?, channel: IptvChannel): List<EpgProgram> {
        val index = sourceId?.let(derived::get) ?: return emptyList()
        return (channel.tvgId.takeIf { it.isNotBlank() }?.let(index.programsByChannel::get)
            ?: fallbackChannels(index, channel)).orEmpty()
    }

    /**
     * Tries tvgName before name in each pass and returns at the first pass that finds programs.
     */
    private fun fallbackChannels(index: PlaylistIndex, channel: IptvChannel): List<EpgProgram>? {
        val names = listOf(channel.tvgName, channel.name).filter(String::isNotBlank)
        // First pass uses the raw name as a channel key.
        names.firstNotNullOfOrNull { index.programsByChannel[it] }?.let { return it }
        // Second pass maps the normalized name to a channel id.
        names.firstNotNullOfOrNull { name ->
            index.channelIdByName[normalizeForSearch(name)]?.let(index.programsByChannel::get)
        }?.let { return it }
        // Last pass accepts substring matches in either direction. Empty keys are skipped because
        // they would match everything. The match is used only if it resolves to exactly one
        // distinct id: ids "a" and "b" give null, while "a" twice gives "a".
        return names.firstNotNullOfOrNull { name ->
            val key = normalizeForSearch(name)
            index.channelIdByName.filterKeys { key.isNotEmpty() && it.isNotEmpty() && (it.contains(key) || key.contains(it)) }
                .values
                .distinct()
                .singleOrNull()
                ?.let(index.programsByChannel::get)
        }
    }

}
