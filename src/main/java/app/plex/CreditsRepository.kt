/*
 * Turns a media item's playback sources into the list of choices offered for playback.
 * buildCreditItems loads the variants off the caller's thread and labels each one by resolution.
 * It adds a suffix to any label that occurs more than once, then fills each choice with the source
 * metadata and a quality rank from resolutionRank. resolutionRank uses measured pixel size when
 * known and otherwise matches text in the resolution id. getInstance hands back the shared API
 * client.
 */
package app.plex

import android.app.Application
import android.content.Context
import app.media.PlayableResourceMediaInfo
import app.media.PlaybackSource
import app.media.VideoResolution
import app.media.resolutionFromSize
import app.ui.compose.CatalogResolvedPlayback
import app.ui.compose.CrossSourcePlaybackLoader
import app.ui.compose.DetailPlayableChoice
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreditsRepository {
    suspend fun buildCreditItems(
        context: Application,
        files: List<PlaybackSource>,
        mediaId: String,
        sourceId: String,
        sourceTitle: String,
        sourceIcon: String,
        sourceRank: Int,
        mediaRank: Int,
        sourceEnabled: Boolean,
        catalog: CatalogResolvedPlayback
    ): List<DetailPlayableChoice> {
        // The loader runs on the IO dispatcher, so the load does not run on the calling
        // coroutine's thread.
        val variants = withContext(Dispatchers.IO) {
            CrossSourcePlaybackLoader(files).load()
        }
        // The resolution is taken from the measured width and height when resolutionFromSize can
        // tell it, and falls back to the variant's declared resolution otherwise.
        val labels = variants.map { variant ->
            (resolutionFromSize(variant.info?.width, variant.info?.height) ?: variant.resolution).getLocalizedName(
                context
            )
        }
        return variants.mapIndexed { index, variant ->
            val file = files[variant.fileIndex]
            val info = variant.info
            val baseLabel = labels[index]
            // The count covers all labels. For labels [1080p, 1080p, 720p], the two 1080p entries
            // get suffixes and 720p keeps its plain label.
            val duplicateCount = labels.count { it == baseLabel }
            val label = if (duplicateCount > 1) {
                val suffix =
                    file.path?.trim()?.take(18)?.takeIf { it.isNotBlank() } ?: (variant.fileIndex + 1).toString()
                "$baseLabel · $suffix"
            } else {
                baseLabel
            }
            // Backslashes are turned into slashes so that only the last segment is kept, e.g.
            // C:\Movies\a.mkv gives a.mkv. A blank result falls back to the file's path.
            val fileName = info?.sourceDisplayName?.replace('\\', '/')?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
            val path = fileName ?: file.path
            // A missing or non-positive size from the media info falls back to the file's own
            // size.
            val bytes = info?.fileSizeBytes?.takeIf { it > 0 } ?: file.size
            // The id joins the media id, the file index and the resolution id, so two resolutions
            // of one file get distinct ids.
            DetailPlayableChoice(
                id = "$mediaId|${variant.fileIndex}|${variant.resolution.resolutionId}",
                fileIndex = variant.fileIndex,
                resolution = variant.resolution,
                title = label,
                mediaInfo = info,
                audioTrack = variant.audio,
                sourceIdentifier = sourceId,
                sourceName = sourceTitle,
                sourceType = sourceIcon,
                sourceIconRes = sourceRank,
                sourceOrder = mediaRank,
                qualityRank = resolutionRank(variant.resolution, info),
                resourceOrder = index,
                fileName = path,
                fileSize = bytes,
                isExternal = sourceEnabled,
                externalPlayback = catalog
            )
        }
    }

    companion object {
        fun resolutionRank(resolution: VideoResolution, info: PlayableResourceMediaInfo?): Int {
            val actualWidth = info?.width ?: 0
            val actualHeight = info?.height ?: 0
            // The longer side is used, so a portrait video ranks by its height. For example
            // 3840x2160 gives 3840, which is at least 3600, so the rank is 400, and 1920x1080
            // gives 200.
            val maxSize = maxOf(actualWidth, actualHeight)
            if (maxSize >= 7000) return 800
            if (maxSize >= 3600) return 400
            if (maxSize >= 2400) return 260
            if (maxSize >= 1800) return 200
            if (maxSize >= 1200) return 150
            // Any measured size below 1200 ranks 100, so the id text is only looked at when both
            // dimensions are missing or zero.
            if (maxSize > 0) return 100

            val id = resolution.resolutionId.lowercase(Locale.ROOT)
            // The first match wins and "hd" is checked last, so an id such as "4k_hdr" hits "4k"
            // and ranks 400. An id that matches nothing ranks 120, which is above the 100 given to
            // small measured sizes.
            return when {
                "8k" in id || "4320" in id -> 800
                "4k" in id || "2160" in id -> 400
                "2k" in id || "1440" in id -> 260
                "origin" in id -> 300
                "1080" in id || "fhd" in id -> 200
                "720" in id || "hd" in id -> 150
                else -> 120
            }
        }

        /** The one client, kept by PlexApiClient itself. */
        fun getInstance(context: Context): PlexApiClient {
            return PlexApiClient.getInstance(context)
        }
    }
}
