/*
 * Holds one playable option on the media detail screen and turns its fields into display text.
 * getDisplayName picks a name from the clip's dimensions, then the stored resolution, then the
 * title. formatSummary adds a dynamic-range tag to that name. buildLabels collects badges in a
 * fixed order: video codec, audio, stream badge, file hint. formatFileSize gives a short size
 * string.
 */
package app.mediadetail

import android.content.Context
import android.text.format.Formatter
import app.media.model.AudioInfo
import app.media.model.ImageMediaInfo
import app.media.model.ResolutionFactory
import app.media.model.VideoClip
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

data class DetailPlayableChoice(
    val id: String,
    val fileIndex: Int,
    val resolution: ImageMediaInfo,
    val title: String,
    val mediaInfo: VideoClip?,
    val audioTrack: AudioInfo? = null,
    val audioTracks: List<AudioInfo> = emptyList(),
    val subtitleTracks: List<String> = emptyList(),
    val sourceIdentifier: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
    val qualityRank: Int,
    val resourceOrder: Int,
    val fileName: String?,
    val fileSize: Long?,
    val isExternal: Boolean,
    val externalPlayback: PlaybackState?
) {
    fun getDisplayName(context: Context): String {
        // If a resolution can be built from the clip's width and height, it overrides the stored
        // resolution field.
        val resolution = ResolutionFactory.fromDimensions(this.mediaInfo?.width, this.mediaInfo?.height)
        if (resolution != null) {
            return resolution.describe(context)
        }
        // The "this." is needed because the local val above shadows the property.
        val label = this.resolution.describe(context)
        if (label.isBlank()) {
            val fallback = this.title.g0(" \u00b7 ").trim()
            // If the g0 result is blank after trimming, the raw title is returned instead.
            return fallback.ifBlank { this.title }
        }
        return label
    }

    fun buildLabels(context: Context): List<String> {
        val labels = ArrayList<String>()
        val videoCodec = this.mediaInfo?.videoCodec?.trim() ?: ""
        if (videoCodec.isNotBlank()) {
            labels.add(videoCodec.uppercase())
        }
        // A non-blank audio track label is used as it is. Only when there is none does the clip's
        // audio codec serve, and that is uppercased.
        val audioCodec = this.audioTrack?.label?.trim()?.takeIf { it.isNotBlank() }
            ?: (this.mediaInfo?.audioCodec?.trim()?.takeIf { it.isNotBlank() }?.uppercase())
        if (audioCodec != null) {
            labels.add(audioCodec)
        }
        // The stream badge is added when the id equals STREAM's id or when the v check on
        // "-stream" holds.
        if (this.resolution.id == ImageMediaInfo.STREAM.id || this.resolution.id.v("-stream")) {
            labels.add(context.getString(R.string.store_playable_badge_stream))
        }
        // The file hint is trimmed and capped at 18 characters.
        val fileHint = this.fileName?.i0()?.trim()?.take(18).orEmpty()
        if (fileHint.isNotBlank()) {
            labels.add(fileHint)
        }
        return labels
    }

    fun formatFileSize(context: Context): String? {
        // A null, zero or negative size gives null instead of a formatted string.
        val size = this.fileSize?.takeIf { it > 0L } ?: return null
        return Formatter.formatShortFileSize(context, size)
    }

    fun formatSummary(context: MediaDetailActivity): String {
        val normalized = this.mediaInfo?.dynamicRange.orEmpty().uppercase()
        val range = when {
            // The Dolby keywords are checked before HDR/HLG, so a value that matches both gets the
            // Dolby Vision label.
            listOf("DOVI", "DOLBY VISION", "DOLBY").any { normalized.r(it) } ->
                context.getString(R.string.detail_playable_range_dv)
            listOf("HDR", "HLG").any { normalized.r(it) } ->
                "HDR"
            else -> null
        }
        val name = this.getDisplayName(context).ifBlank { this.title }
        // A blank name is dropped, so the result can be just the range, or an empty string.
        return listOfNotNull(
            name.takeIf { it.isNotBlank() },
            range
        ).joinToString(" ")
    }
}
