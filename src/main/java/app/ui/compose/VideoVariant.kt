/*
 * One playable variant: the index of its source, a resolution, and optional media info and audio
 * track.
 */
package app.ui.compose

import app.media.PlayableResourceMediaInfo
import app.media.ResourceTrack
import app.media.VideoResolution

data class VideoVariant(
    val fileIndex: Int,
    val resolution: VideoResolution,
    val info: PlayableResourceMediaInfo?,
    val audio: ResourceTrack?
) {
    /**
     * Example: "Variant(fileIndex=0, resolution=..., info=null, audio=null)" for an ORIGIN entry.
     */
    override fun toString(): String =
        "Variant(fileIndex=" + fileIndex + ", resolution=" + resolution + ", info=" + info + ", audio=" + audio + ")"
}
