/*
 * Holds one playback choice: its file index and source, optional media and audio info, and untyped
 * track lists.
 */
package app.mediadetail

import app.media.model.AudioInfo
import app.media.model.PlayableResourceMediaInfo
import app.media.model.PlaybackSource

data class Variant(
    val fileIndex: Int,
    val resolution: PlaybackSource,
    val info: PlayableResourceMediaInfo?,
    val audio: AudioInfo?,
    val audioTracks: List<Any>,
    val subtitleTracks: List<Any>,
)
