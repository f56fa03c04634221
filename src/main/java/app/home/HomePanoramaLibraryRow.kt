/*
 * One home library row: id, title, source, section, its playback items and a failure flag.
 */
package app.home

import app.media.PlaybackRecord
import app.media.TextRecord
import app.home2.PanoramaSource

data class HomePanoramaLibraryRow(
    val id: String,
    val title: String,
    val source: PanoramaSource,
    val section: TextRecord,
    val items: List<PlaybackRecord>,
    val failed: Boolean,
)
