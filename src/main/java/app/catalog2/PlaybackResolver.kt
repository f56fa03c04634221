/*
 * Builds download request specs from media and episodes. resolveRequest picks the first file and
 * one of its stream requests. buildItem and buildSimpleItem add display names and source metadata
 * to that request. extensionFromUrl and buildFileName produce the name the file is saved under.
 * Whenever resolveRequest yields null, both builders return null.
 */
package app.catalog2

import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.PlayableMedia
import app.media.PlaybackRecord
import app.download.DownloadRequestSpec
import com.melrelio.app.service.PlaybackRequest
import java.net.URI
import java.util.Locale
import app.data.model.VideoResolution

object PlaybackResolver {
    fun extensionFromUrl(url: String): String {
        val path = runCatching { URI(url).rawPath }.getOrNull() ?: url.substringBefore('?')
        val raw = path.substringAfterLast('/').substringAfterLast('.', "")
        // A missing extension, one longer than five characters or one with non-alphanumerics
        // becomes "mp4"; e.g. "/video" yields "" and so "mp4".
        return raw.takeIf { it.length in 1..5 && it.all(Char::isLetterOrDigit) } ?: "mp4"
    }

    fun buildFileName(
        baseName: String,
        extension: String,
        fileId: String,
    ): String {
        val safeName =
            baseName
                .replace(Regex("""[\\/:*?"<>|]"""), "_")
                .trim()
                .ifBlank { "download" }
        // The fileId hash as unsigned hex keeps names short and the same for the same id; e.g.
        // hash -1 gives "ffffffff".
        val idHash = fileId.hashCode().toUInt().toString(16)
        return "$safeName-$idHash.$extension"
    }

    suspend fun buildItem(
        media: MediaItem,
        episode: Episode,
        season: Int,
        seasonId: String,
        sourceType: String,
        sourceMediaId: String,
        sourceLabel: String,
    ): DownloadRequestSpec? {
        if (episode.mediaFiles.isEmpty()) return null
        val (fileId, request) = resolveRequest(episode.mediaFiles) ?: return null
        val title = media.title.orEmpty()
        // Season 1, episode 3 gives "S01E03"; Locale.US keeps the digits ASCII.
        val seasonAndEpisode = "S%02dE%02d".format(Locale.US, season, episode.episodeNumber)
        val displayName =
            listOf(title, seasonAndEpisode, episode.title.orEmpty())
                .filter { it.isNotBlank() }.joinToString(" ")
        val saveName = "$title.$seasonAndEpisode"
        return DownloadRequestSpec(
            fileId = fileId,
            name = displayName,
            posterUrl = media.posterUrl,
            playbackRequest = request,
            saveFileName = buildFileName(saveName, extensionFromUrl(request.url), fileId),
            sourceType = sourceType,
            sourceMediaId = sourceMediaId,
            sourceMediaName = title,
            sourceSeasonId = seasonId,
            sourceSeasonIndex = season,
            sourceEpisodeId = episode.id,
            sourcePlayerId = sourceLabel,
        )
    }

    suspend fun buildSimpleItem(
        media: MediaItem,
        sourceLabel: String?,
        sourceType: String,
        sourceMediaId: String,
        sourceKey: String,
    ): DownloadRequestSpec? {
        // Only PlaybackRecord media supply chapters; any other MediaItem yields an empty list, so
        // this returns null.
        val (fileId, request) = resolveRequest((media as? PlaybackRecord)?.chapters.orEmpty().filterIsInstance<PlayableMedia>()) ?: return null
        val title = media.title.orEmpty()
        val displayName = if (sourceLabel.isNullOrBlank()) title else "$title ($sourceLabel)"
        return DownloadRequestSpec(
            fileId = fileId,
            name = displayName,
            posterUrl = media.posterUrl,
            playbackRequest = request,
            saveFileName = buildFileName(displayName, extensionFromUrl(request.url), fileId),
            sourceType = sourceType,
            sourceMediaId = sourceMediaId,
            sourceMediaName = title,
            sourcePlayerId = sourceKey,
        )
    }

    suspend fun resolveRequest(files: List<PlayableMedia>): Pair<String, PlaybackRequest>? {
        val firstFile = files.firstOrNull() ?: return null
        // Only the first file is considered; if it has no path, later files are not tried.
        val fileId = firstFile.path ?: return null
        // Prefer the original resolution, else the first stream of any resolution.
        val urlMap = firstFile.getUrlMap()
        // An ORIGIN entry with an empty list also falls through to the first list among the map's
        // values.
        val request: PlaybackRequest =
            urlMap[VideoResolution.ORIGIN]
                ?.firstOrNull()
                ?: urlMap.values.firstOrNull()?.firstOrNull()
                ?: return null
        return fileId to request
    }
}
