/*
 * Builds a flat list of playable video variants from several playback sources, one source after
 * another in list order. For each source it fetches a plan and keeps variants that have a playable
 * request, one per resolution id, picking an audio track for each. A source that fails or yields
 * nothing still adds one ORIGIN entry, so every source appears at least once.
 */
package app.ui.compose

import app.media.PlaybackSource
import app.media.ResourceVariant
import app.media.VideoResolution
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class CrossSourcePlaybackLoader(private val sources: List<PlaybackSource>) {
    suspend fun load(): List<VideoVariant> {
        val results = ArrayList<VideoVariant>()
        var sourceIndex = 0
        for (source in sources) {
            // Index of the source in the list, shared by all its variants; it advances even when a
            // source fails, so indices stay aligned with sources.
            val qualityIndex = sourceIndex
            sourceIndex++
            val qualities: List<ResourceVariant> = try {
                // After filtering, distinctBy keeps the first variant for each resolutionId and
                // drops later ones.
                val plan = source.fetchUrlsDefault()
                plan.variants
                    .filter { it.firstPlayableRequest() != null }
                    .distinctBy { it.resolution.resolutionId }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the general catch below does not swallow it.
                throw e
            } catch (e: Exception) {
                HMLog.w("CrossSourcePlayback", "Could not inspect playback qualities for " + source.path, e)
                // A failed fetch is logged and treated the same as a source with no qualities.
                emptyList()
            }
            if (qualities.isEmpty()) {
                // Example: source 0 fails and source 1 has two resolutions, giving (0, ORIGIN),
                // (1, r1), (1, r2).
                results.add(VideoVariant(qualityIndex, VideoResolution.ORIGIN, null, null))
            } else {
                for (variant in qualities) {
                    val audioTracks = variant.audioTracks
                    // Prefer the selected track, then the default one, then any track
                    val audio = audioTracks.firstOrNull { it.id == variant.selectedAudioTrackId }
                        ?: audioTracks.firstOrNull { it.isDefault }
                        ?: audioTracks.firstOrNull()
                    // The resolution is copied into a new VideoResolution made from its index, id
                    // and name.
                    results.add(VideoVariant(qualityIndex, variant.resolution.let { VideoResolution(it.index, it.resolutionId, it.name) }, variant.mediaInfo, audio))
                }
            }
        }
        return results
    }
}
