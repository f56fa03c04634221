/*
 * One library row with its id, title, source, section, playback records and whether it failed.
 */
package app.home2

import app.data.model.LibrarySection
import app.media.PlaybackRecord

data class HomePanoramaLibraryRow(
    val id: String,
    val title: String,
    val source: PanoramaSource,
    val section: LibrarySection,
    val items: List<PlaybackRecord>,
    val failed: Boolean,
)
