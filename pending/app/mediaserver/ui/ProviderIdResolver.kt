/*
 * Each media type has its own source of candidates. Local items give their providerId directly.
 * Wrapped server items search their providerIds map. Detail requests parse every link URL plus the
 * external id. Any candidate then has to pass a digits-only check.
 */
package app.mediaserver.ui

import android.net.Uri
import app.data.model.MediaItem
import app.data.model.EmbyMediaWrapper
import app.home.library.LocalMediaItem
import app.data.remote.plex.DetailRequest
import java.util.Locale

/**
 * 从媒体条目解析纯数字的 TMDB ID；未命中或结果不唯一时返回 null。
 */
object ProviderIdResolver {

    val movieAgentKeys = setOf("tmdb", "themoviedb", "moviedb")

    fun resolveProviderId(media: MediaItem): String? {
        val candidate: String? = when (media) {
            is LocalMediaItem -> media.providerId
            is EmbyMediaWrapper -> {
                val source = media.embyItem.providerIds ?: emptyMap()
                // Keys are compared with "_" and "-" removed and in lowercase, so "The_Movie-DB"
                // matches "themoviedb".
                val provider = source.filterKeys { it.replace("_", "").replace("-", "").lowercase(Locale.ROOT) in movieAgentKeys }
                provider.values.distinct().singleOrNull()
            }
            is DetailRequest -> {
                val item = media.item
                val urls = (item.mediaLinks() ?: emptyList()).mapNotNull { it.url() } +
                        listOfNotNull(item.externalId())
                urls.mapNotNull { raw ->
                    val parsed = Uri.parse(raw)
                    val scheme = parsed.scheme?.lowercase(Locale.ROOT)
                    (if (scheme in agentKeys) parsed else null)?.host
                }.distinct().singleOrNull()
            }
            else -> null
        }
        val trimmed = candidate?.trim()
        // Whitespace is trimmed and any non-digit character rejects the value, so " 603 " gives
        // "603" and "abc12" gives null.
        return if (trimmed.isNullOrEmpty() || !trimmed.all { Character.isDigit(it) }) null else trimmed
    }

    val agentKeys = setOf("tmdb", "themoviedb", "com.plexapp.agents.themoviedb")
}
