/*
 * Describes one playable file on a detail screen and turns it into display text. It carries the
 * file's source, ranking numbers, media info and optional external playback. The secondary
 * constructor builds an internal choice, with no audio track, isExternal set to false and no
 * external playback.
 */
package app.ui.compose

import android.content.Context
import android.text.format.Formatter
import app.media.PlayableResourceMediaInfo
import app.media.ResourceTrack
import app.media.VideoResolution
import app.media.resolutionFromSize

data class DetailPlayableChoice(
    val id: String,
    val fileIndex: Int,
    val resolution: VideoResolution,
    val title: String,
    val mediaInfo: PlayableResourceMediaInfo?,
    val audioTrack: ResourceTrack?,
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
    val externalPlayback: CatalogResolvedPlayback?
) {
    constructor(
        id: String,
        fileIndex: Int,
        resolution: VideoResolution,
        title: String,
        mediaInfo: PlayableResourceMediaInfo?,
        sourceIdentifier: String,
        sourceName: String,
        sourceType: String,
        sourceIconRes: Int,
        sourceOrder: Int,
        qualityRank: Int,
        resourceOrder: Int,
        fileName: String?,
        fileSize: Long?
    ) : this(
        id, fileIndex, resolution, title, mediaInfo, null, sourceIdentifier, sourceName, sourceType,
        sourceIconRes, sourceOrder, qualityRank, resourceOrder, fileName, fileSize, false, null
    )

    /**
     * A missing, zero or negative size gives null. Any other size gives a short localized string
     * from Android's Formatter.
     */
    fun formatFileSize(
        context: Context
    ): String? = fileSize?.takeIf { it > 0L }?.let { Formatter.formatShortFileSize(context, it) }

    fun displayTitle(
        context: Context
    ): String {
        val fromDimensions = resolutionFromSize(mediaInfo?.width, mediaInfo?.height)
        if (fromDimensions != null) return fromDimensions.getLocalizedName(context)
        val fromEnum = resolution.getLocalizedName(context)
        // A resolution derived from the width and height wins first, then the enum's name. If that
        // name is blank, the text after the first " · " is used, so "Movie · 1080p" gives "1080p".
        // Without the separator, the whole title is returned, and a blank remainder also falls
        // back to it.
        return if (fromEnum.isNotBlank()) fromEnum else title.substringAfter(" · ").trim().ifBlank { title }
    }
}
