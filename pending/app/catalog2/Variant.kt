package app.catalog2

import app.data.model.AudioInfo
import app.data.model.Resolution
import app.data.model.StreamInfo

/**
 * Equality covers every field, including both track lists, so variants that differ only in tracks
 * are distinct.
 */
data class Variant(
    val fileIndex: Int,
    val resolution: Resolution,
    val info: StreamInfo?,
    val audio: AudioInfo?,
    val audioTracks: List<String>,
    val subtitleTracks: List<String>,
)
