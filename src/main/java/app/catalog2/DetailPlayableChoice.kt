/*
 * Holds one playable option for the detail screen, gathering file, source, track and quality data,
 * and turns it into display text. buildQualityLabel uses describeResolution, which tries three
 * sources in turn: the pixel size from mediaInfo, then the resolution's localized name, then the
 * title. Badges and the file size are built by separate calls.
 */
package app.catalog2

import android.content.Context
import android.text.format.Formatter
import app.data.model.PlayableResourceMediaInfo
import app.data.model.VideoResolution
import app.data.model.resolveFromSize
import app.media.ResourceTrack
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

data class DetailPlayableChoice(
    val id: String, val fileIndex: Int, val resolution: VideoResolution, val title: String, val mediaInfo: PlayableResourceMediaInfo?,
    val audioTrack: ResourceTrack? = null, val audioTracks: List<ResourceTrack> = emptyList(), val subtitleTracks: List<ResourceTrack> = emptyList(),
    val sourceIdentifier: String, val sourceName: String, val sourceType: String, val sourceIconRes: Int,
    val sourceOrder: Int, val qualityRank: Int, val resourceOrder: Int, val fileName: String?, val fileSize: Long?,
    val isExternal: Boolean, val externalPlayback: MediaVariant?,
) {
    fun buildQualityLabel(context: MediaDetailActivity): String {
        val hdrLabel = when {
            // Dolby variants are tested first, so a range like "Dolby Vision HDR" gets the Dolby
            // label instead of "HDR". A null dynamicRange matches neither check.
            listOf("DOVI", "DOLBY VISION", "DOLBY").any { (mediaInfo?.dynamicRange ?: "").uppercase().contains(it) } -> context.getString(R.string.detail_hdr_dolby_vision)
            listOf("HDR", "HLG").any { (mediaInfo?.dynamicRange ?: "").uppercase().contains(it) } -> "HDR"
            else -> null
        }
        val resolutionLabel = describeResolution(context).ifBlank { title }
        // A blank resolution label is dropped, which leaves only the HDR part or an empty string.
        return listOfNotNull(resolutionLabel.ifBlank { null }, hdrLabel).joinToString(" ")
    }

    fun buildBadges(context: Context): List<String> = buildList {
        // Badges are added in this order: video codec, then the audio track name or, failing that,
        // the upper-cased audio codec.
        mediaInfo?.videoCodec?.trim()?.takeIf { it.isNotBlank() }?.let { add(it.uppercase()) }
        (audioTrack?.name?.trim()?.takeIf { it.isNotBlank() } ?: mediaInfo?.audioCodec?.trim()?.takeIf { it.isNotBlank() }?.uppercase())?.let { add(it) }
        // The stream badge is added for the origin-stream resolution or for any resolution id
        // ending in "-stream".
        if (resolution.resolutionId == VideoResolution.STREAM_ORIGIN.resolutionId || resolution.resolutionId.endsWith("-stream")) add(context.getString(R.string.detail_quality_stream))
        // The file name is cut to 18 characters before the blank check.
        fileName?.trim()?.take(18)?.takeIf { it.isNotBlank() }?.let { add(it) }
    }

    /**
     * Returns null for a missing, zero or negative size.
     */
    fun formatFileSize(context: Context): String? = fileSize?.takeIf { it > 0L }?.let { Formatter.formatShortFileSize(context, it) }

    /**
     * The last fallback keeps the title text before the first " · ", so "1080p · Source" gives
     * "1080p".
     */
    fun describeResolution(context: Context): String =
        resolveFromSize(mediaInfo?.width, mediaInfo?.height)?.localizedName(context)
            ?: resolution.localizedName(context).ifBlank { title.substringBefore(" · ").trim().ifBlank { title } }
}
