/*
 * Turns a list of media files into one flat list of quality variants. Each output entry is tagged
 * with the list index of the file it came from, so callers can map it back to its source. Files
 * are processed one after another in input order, and their variants keep that order in the
 * result.
 */
package app.catalog2

import com.melrelio.app.utils.HMLog
import app.aliyun.MediaFile
import app.media.Resolution

import java.util.concurrent.CancellationException

/**
 * Collects the playable quality variants of every given source.
 *
 * A source that yields no playable quality, or whose qualities cannot be read,
 * still contributes one placeholder entry.
 */
object CrossSourceQualityCollector {
    suspend fun collect(mediaFiles: List<MediaFile>): List<CrossSourceVariant> =
        mediaFiles.flatMapIndexed { index, mediaFile ->
            val sourceVariants = try {
                // Only variants with a playback URL are kept. distinctBy then keeps the first
                // variant for each resolution id, so two 1080p variants and one 720p variant give
                // two entries.
                mediaFile.resolveDefault()
                    .variants
                    .filter { it.playbackUrl() != null }
                    .distinctBy { it.resolution.id }
            } catch (cancellation: CancellationException) {
                // Cancellation is rethrown so that a cancelled coroutine is not turned into a
                // placeholder entry; any other exception is logged and treated as no variants.
                throw cancellation
            } catch (error: Exception) {
                HMLog.w("CrossSourcePlayback", "Could not inspect playback qualities for ${mediaFile.url}", error)
                emptyList()
            }
            if (sourceVariants.isEmpty()) {
                // The placeholder uses Resolution.ORIGIN with no bitrate and no audio or subtitle
                // tracks, but still carries the file's index.
                listOf(
                    CrossSourceVariant(
                        sourceIndex = index,
                        resolution = Resolution.ORIGIN,
                        bitrate = null,
                        audioKey = null,
                        availableAudioTracks = emptyList(),
                        availableSubtitleTracks = emptyList()
                    )
                )
            } else {
                // The audio track is chosen first by matching the variant's audioKey, then by the
                // default flag, then as the first track; it is null when there are no tracks.
                sourceVariants.map { variant ->
                    val selectedAudio = variant.audioTracks.firstOrNull { it.key == variant.audioKey }
                        ?: variant.audioTracks.firstOrNull { it.isDefault }
                        ?: variant.audioTracks.firstOrNull()
                    CrossSourceVariant(
                        sourceIndex = index,
                        resolution = variant.resolution,
                        bitrate = variant.bitrate,
                        audioKey = selectedAudio,
                        availableAudioTracks = variant.audioTracks,
                        availableSubtitleTracks = variant.subtitleTracks
                    )
                }
            }
        }
}
