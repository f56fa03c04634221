/*
 * Data for one home library row: title, source, section, its playback records and a failed flag.
 */
package app.panorama

import app.home2.PanoramaSource
import app.media.PlaybackRecord
import app.media.model.TextFields

data class HomePanoramaLibraryRow(
    val id: String,
    val title: String,
    val source: PanoramaSource,
    val section: TextFields,
    val items: List<PlaybackRecord>,
    val failed: Boolean
)
