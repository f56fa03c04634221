/*
 * Turns a list of playable files into detail-screen choices. Variants are resolved on the IO
 * dispatcher, each is labelled by quality, duplicate labels are disambiguated, and each variant is
 * packed with its id, rank, names and sizes. Because resolveVariants gives a failed or empty file
 * one ORIGIN variant, every input file yields at least one choice. The companion's resolutionRank
 * orders choices by pixel size, falling back to resolution id text.
 */
package app.catalog2

import android.app.Application
import app.data.model.PlayableMedia
import app.data.model.PlayableResourceMediaInfo
import app.data.model.VideoResolution
import app.data.model.resolveFromSize
import java.util.concurrent.CancellationException
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaItemLoader {

    suspend fun loadMediaItems(
        app: Application,
        items: List<PlayableMedia>,
        selected: String,
        itemLabel: String,
        footerDescription: String,
        filename: String,
        index: Int,
        total: Int,
        playImmediately: Boolean,
        preferredVariant: MediaVariant?
    ): List<DetailPlayableChoice> {
        val variants = withContext(Dispatchers.IO) { items.resolveVariants() }
        // The label prefers a resolution derived from the info's width and height, and uses the
        // variant's own resolution when that lookup returns null.
        val qualityLabels = variants.map { variant ->
            (resolveFromSize(variant.info?.width, variant.info?.height)
                ?: variant.resolution
            ).localizedName(app)
        }

        return variants.mapIndexed { position, variant ->
            val mediaItem = items[variant.fileIndex]
            val baseLabel = qualityLabels[position]
            // Labels shared by several variants get the first 18 characters of the URL when no
            // other such variant shares them, or else the 1-based file index, so two "1080p"
            // entries read "1080p · 2" and "1080p · 3".
            val duplicateLabelCount = qualityLabels.count { it == baseLabel }
            val displayLabel = if (duplicateLabelCount > 1) {
                // A null or blank URL skips straight to the index. Two variants from the same file
                // share a URL, so they both fall back to that file's index.
                val urlPrefix = mediaItem.url?.trim()?.take(18)?.takeIf { it.isNotBlank() }
                val prefixShared = urlPrefix != null && variants.indices.any { other ->
                    other != position && qualityLabels[other] == baseLabel &&
                        items[variants[other].fileIndex].url?.trim()?.take(18) == urlPrefix
                }
                val fallback = urlPrefix?.takeIf { !prefixShared }
                    ?: (variant.fileIndex + 1).toString()
                "$baseLabel · $fallback"
            } else {
                baseLabel
            }

            // The id joins selected, file index and resolution id with "|", so the second file at
            // a given resolution gets "selected|1|" plus that resolution id. The source name keeps
            // only the last path segment after backslashes become slashes, so a Windows path ends
            // as its file name. It falls back to the URL when that segment is blank, and the size
            // falls back to size2 unless the info reports a positive byte count.
            DetailPlayableChoice(
                "$selected|${variant.fileIndex}|${variant.resolution.resolutionId}",
                variant.fileIndex,
                variant.resolution,
                displayLabel,
                variant.info,
                variant.audio,
                variant.audioTracks,
                variant.subtitleTracks,
                itemLabel,
                footerDescription,
                filename,
                index,
                total,
                resolutionRank(variant.resolution, variant.info),
                position,
                variant.info?.sourceDisplayName
                    ?.replace('\\', '/')
                    ?.substringAfterLast('/')
                    ?.takeIf { it.isNotBlank() }
                    ?: mediaItem.url,
                variant.info?.fileSizeBytes?.takeIf { it > 0L } ?: mediaItem.size2,
                playImmediately,
                preferredVariant
            )
        }
    }

    /**
     * Each file's default plan, one variant per resolution that has a playable request; a file
     * that fails or has nothing playable still gets one ORIGIN variant with no info or tracks.
     */
    private suspend fun List<PlayableMedia>.resolveVariants(): List<Variant> = buildList {
        // fileIndex is the file's position in the input list, which loadMediaItems later uses to
        // index items.
        this@resolveVariants.forEachIndexed { fileIndex, file ->
            val qualities = try {
                // Only variants with a playable request are kept, and the first one wins for each
                // resolution id.
                file.resolveDefaultUrls().variants
                    .filter { it.firstPlayableRequest() != null }
                    .distinctBy { it.resolution.resolutionId }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled coroutine is not turned into the
                // ORIGIN fallback. On the JVM, kotlinx's cancellation exception is this same type.
                throw e
            } catch (e: Exception) {
                HMLog.w("MediaItemLoader", "Could not inspect playback qualities for " + file.url, e)
                emptyList()
            }
            if (qualities.isEmpty()) {
                add(Variant(fileIndex, VideoResolution.ORIGIN, null, null, emptyList(), emptyList()))
            } else {
                qualities.forEach { variant ->
                    // The selected track wins, then the default one, then the first.
                    val audio = variant.audioTracks.firstOrNull { it.id == variant.selectedAudioTrackId }
                        ?: variant.audioTracks.firstOrNull { it.isDefault }
                        ?: variant.audioTracks.firstOrNull()
                    // The info is rebuilt as a PlayableResourceMediaInfo from the variant's media
                    // fields. A variant without media info keeps null.
                    val info = variant.mediaInfo?.let {
                        PlayableResourceMediaInfo(
                            it.width, it.height, it.durationSeconds, it.dynamicRange, it.videoCodec, it.bitrateBps,
                            it.audioCodec, it.audioChannels, it.fileSizeBytes, it.sourceDisplayName,
                        )
                    }
                    add(Variant(fileIndex, variant.resolution, info, audio, variant.audioTracks, variant.subtitleTracks))
                }
            }
        }
    }

    companion object {
        // Ranks by the larger pixel dimension, falling back to the resolution id.
        @JvmStatic
        fun resolutionRank(
            resolution: VideoResolution,
            info: PlayableResourceMediaInfo?,
        ): Int {
            // Missing info counts as 0 by 0, which skips every pixel tier and goes to the id
            // check.
            val width = info?.width ?: 0
            val height = info?.height ?: 0
            val pixelSpan = maxOf(width, height)
            // For example, 1920×1080 gives a span of 1920 and rank 200, 3840×2160 gives 400, and
            // 1280×720 gives 150.
            when {
                pixelSpan >= 7000 -> return 800
                pixelSpan >= 3600 -> return 400
                pixelSpan >= 2400 -> return 260
                pixelSpan >= 1800 -> return 200
                pixelSpan >= 1200 -> return 150
                pixelSpan > 0 -> return 100
            }

            // The checks run in order, so "fhd" ranks 200 before the "hd" test is reached, and an
            // id holding both "4k" and "hd" gets 400. An origin id ranks 300, above 2K and below
            // 4K.
            val normalized = resolution.resolutionId.lowercase()
            return when {
                normalized.contains("8k") || normalized.contains("4320") -> 800
                normalized.contains("4k") || normalized.contains("2160") -> 400
                normalized.contains("2k") || normalized.contains("1440") -> 260
                normalized.contains("origin") -> 300
                normalized.contains("1080") || normalized.contains("fhd") -> 200
                normalized.contains("720") || normalized.contains("hd") -> 150
                else -> 120
            }
        }
    }
}
