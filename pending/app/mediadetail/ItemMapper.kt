/*
 * Turns playable resources into detail-screen choices. The resources are resolved as a batch on
 * Dispatchers.IO, and each resolved item gets a display label, with a suffix where labels collide.
 * Each choice is then filled with the caller's source fields and a rank from rankQuality. Resolved
 * items refer back to their input resource through originalIndex, which is used to index
 * resources.
 */
package app.mediadetail

import android.app.Application
import app.media.model.PlayableResourceMediaInfo
import app.media.model.PlaybackSource
import app.data.model.PlayableMedia
import app.media.model.ResolutionFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemMapper {
    /**
     * Builds one playable choice per resolved resource. When several choices share the same
     * display label, the label gets a short suffix from the resource's title or its 1-based index.
     */
    suspend fun buildItems(
        app: Application,
        resources: List<PlayableMedia>,
        keyPrefix: String,
        sourceIdentifier: String,
        sourceName: String,
        sourcePath: String,
        sourceOrder: Int,
        sourceRank: Int,
        isExternal: Boolean,
        playbackState: PlaybackState?
    ): List<DetailPlayableChoice> {
        val resolved = withContext(Dispatchers.IO) {
            resolveResourceBatch(resources)
        }

        // Holds one label per resolved item, in resolved order. Stream width and height win when
        // ResolutionFactory recognises them; otherwise the item's own resolution is used.
        val displayNameCounts = resolved.map { item ->
            val baseResolution = item.resolution
            val meta = item.streamInfo
            val displayResolution = ResolutionFactory.resolve(meta?.width, meta?.height) ?: baseResolution
            displayResolution.displayLabel(app)
        }

        return ArrayList<DetailPlayableChoice>(resolved.size).also { choices ->
            resolved.forEachIndexed { index, item ->
                val originalIndex = item.originalIndex
                var displayName = displayNameCounts[index]
                val resource = resources[originalIndex]
                // Duplicates are counted on unsuffixed labels. For example, two items labelled X,
                // one titled Extended Cut and one with a blank title at original index 3, become X
                // · Extended Cut and X · 4. Titles are trimmed and cut to 18 characters.
                val duplicateCount = displayNameCounts.count { it == displayName }
                if (duplicateCount > 1) {
                    val detail = resource.title?.trim()?.take(18)
                        ?.takeIf { it.isNotBlank() } ?: (originalIndex + 1).toString()
                    displayName = "$displayName · $detail"
                }
                val meta = item.streamInfo
                // Backslashes become slashes so both path styles split; C:\Movies\a.mkv yields
                // a.mkv.
                val displayTitle = meta?.fileName?.replace('\\', '/')?.substringAfterLast('/')
                    ?.takeIf { it.isNotBlank() } ?: resource.title
                val displaySize = meta?.fileSize?.takeIf { it > 0 } ?: resource.fileSize()
                val resolution = item.resolution
                // The key uses the resolution's own label and the input position, not the suffixed
                // display name, so other choices do not change it.
                val stableKey = "$keyPrefix|$originalIndex|${resolution.label}"
                // index receives the position in the input list, while originalIndex receives the
                // position in the resolved list.
                choices += DetailPlayableChoice(
                    key = stableKey,
                    index = originalIndex,
                    resolution = resolution,
                    displayName = displayName,
                    streamInfo = meta,
                    trickplay = item.trickplay,
                    subtitles = item.subtitles,
                    externalSubtitles = item.externalSubtitles,
                    sourceIdentifier = sourceIdentifier,
                    sourceName = sourceName,
                    sourcePath = sourcePath,
                    sourceOrder = sourceOrder,
                    sourceRank = sourceRank,
                    qualityRank = rankQuality(resolution, meta),
                    originalIndex = index,
                    displayTitle = displayTitle,
                    displaySize = displaySize,
                    isExternal = isExternal,
                    playbackState = playbackState
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun rankQuality(resolution: PlaybackSource, meta: PlayableResourceMediaInfo?): Int {
            // The longer side is used, so a 1080x1920 portrait stream ranks 200 like 1920x1080,
            // and 3840x2160 gives 400.
            val longEdge = maxOf(meta?.width ?: 0, meta?.height ?: 0)
            when {
                longEdge >= 7000 -> return 800
                longEdge >= 3600 -> return 400
                longEdge >= 2400 -> return 260
                longEdge >= 1800 -> return 200
                longEdge >= 1200 -> return 150
                longEdge > 0 -> return 100
            }
            // Without stream dimensions, fall back to hints in the resolution label
            val text = resolution.label.lowercase()
            // Checks run in order: fhd is tested before the plain hd check, and origin ranks 300,
            // between 2K and 1080. A label like UHD with no digits falls through to hd and gets
            // 150. The fallback of 120 is above the 100 given to small known dimensions.
            return when {
                text.contains("8k") || text.contains("4320") -> 800
                text.contains("4k") || text.contains("2160") -> 400
                text.contains("2k") || text.contains("1440") -> 260
                text.contains("origin") -> 300
                text.contains("1080") || text.contains("fhd") -> 200
                text.contains("720") || text.contains("hd") -> 150
                else -> 120
            }
        }
    }
}
