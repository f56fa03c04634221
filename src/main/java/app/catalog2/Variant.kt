/*
 * One playable file option: its index, resolution, optional info and chosen audio, with its audio
 * and subtitle track lists.
 */
package app.catalog2

import app.data.model.PlayableResourceMediaInfo
import app.data.model.VideoResolution
import app.media.ResourceTrack

data class Variant(
    val fileIndex: Int,
    val resolution: VideoResolution,
    val info: PlayableResourceMediaInfo?,
    val audio: ResourceTrack?,
    val audioTracks: List<ResourceTrack>,
    val subtitleTracks: List<ResourceTrack>,
)
