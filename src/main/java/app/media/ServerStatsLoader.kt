/*
 * Gathers summary figures for a media folder's server: item counts by kind, library count, active
 * playback sessions and, for Emby-family servers, a version label. A folder with a Plex resource
 * id always takes the Plex path. Otherwise only emby, jellyfin and feiniu sources are queried, and
 * any other type returns null. Each remote call is wrapped so that a failure leaves only its own
 * field null, but coroutine cancellation is rethrown.
 */
package app.media

import android.content.Context
import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.plex.PlexApiClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 媒体库总览聚合：Plex 按库类型累加 / Emby·Jellyfin·飞牛 API。
 * 服务器版本号由各客户端的系统信息提供。
 */
class ServerStatsLoader(private val context: Context) {

    suspend operator fun invoke(folder: MediaFolder): MediaServerOverview? {
        // folder.sources must be non-empty, because first() throws on an empty list before the
        // Plex check is reached.
        val source = folder.sources.first()
        val plexResourceId = folder.plexResource

        if (plexResourceId != null) {
            val client = PlexApiClient.getInstance(context)
            val sections = client.getSections(plexResourceId)
            // 按库类型（movie / show / artist）累加条目数
            val counts = LinkedHashMap<String, Int>()
            for (section in sections) {
                // Only movie, show and artist sections are queried. Other section types are
                // skipped here but still counted in libraryCount through sections.size.
                val libraryType = when (section.type) {
                    "movie" -> 1
                    "show" -> 2
                    "artist" -> 10
                    else -> continue
                }
                val size = runCatching {
                    client.getLibrarySize(plexResourceId, section.key, libraryType)
                }.onFailure { if (it is CancellationException) throw it }.getOrNull()
                if (size != null) {
                    // Sizes add up per type, so movie sections of 120 and 30 give movie=150. A
                    // section whose size call failed adds nothing.
                    counts[section.type] = size + (counts[section.type] ?: 0)
                }
            }
            val playing = runCatching {
                client.getPlayingSessionCount(plexResourceId)
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            // A type with no section that answered stays null rather than 0. The Plex path sets no
            // version.
            return MediaServerOverview(
                0L,
                movieCount = counts["movie"],
                seriesCount = counts["show"],
                songCount = counts["artist"],
                libraryCount = sections.size,
                playingCount = playing
            )
        }

        if (source.type != "emby" && source.type != "jellyfin" && source.type != "feiniu") return null
        val client = EmbyClient(source)

        // 协程取消异常不吞掉，其余失败视为无数据
        val versionStr = runCatching {
            // A failed call or a blank version gives null. Otherwise the source type picks the
            // prefix, so jellyfin "10.8" becomes "Jellyfin 10.8".
            withContext(Dispatchers.IO) {
                val info = client.getSystemInfo()
                info.Version
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.takeIf { it.isNotBlank() }?.let { v ->
            val prefix = when (source.type) {
                "jellyfin" -> "Jellyfin"
                "feiniu" -> "fnOS"
                else -> "Emby"
            }
            "$prefix $v"
        }

        val counts = runCatching {
            withContext(Dispatchers.IO) { client.getItemCounts() }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // Negative counts are treated as unknown (null).
        var movieCount = counts?.movieCount?.takeIf { it >= 0 }
        var showCount = counts?.seriesCount?.takeIf { it >= 0 }
        var musicCount = counts?.songCount?.takeIf { it >= 0 }

        // The per-type fallback runs only when no count is positive. For example, all zeros or a
        // failed getItemCounts trigger three getTopCount calls, while feiniu keeps whatever came
        // back.
        if ((movieCount ?: 0) > 0 || (showCount ?: 0) > 0 || (musicCount ?: 0) > 0) {
            // 已取得计数
        } else if (source.type == "feiniu") {
            // 飞牛：不按类型回退查询
        } else {
            movieCount = runCatching {
                withContext(Dispatchers.IO) { client.getTopCount("Movie") }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            showCount = runCatching {
                withContext(Dispatchers.IO) { client.getTopCount("Series") }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
            musicCount = runCatching {
                withContext(Dispatchers.IO) { client.getTopCount("Audio") }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        }

        val libCount = runCatching {
            // The library count is the number of views returned.
            withContext(Dispatchers.IO) { client.getViews() }.size
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        val playing = runCatching {
            withContext(Dispatchers.IO) { client.getPlayingSessionCount() }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        return MediaServerOverview(
            0L,
            movieCount = movieCount,
            seriesCount = showCount,
            songCount = musicCount,
            libraryCount = libCount,
            playingCount = playing,
            version = versionStr
        )
    }
}
