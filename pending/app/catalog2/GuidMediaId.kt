package app.catalog2

import app.data.model.MediaItem
import app.library.ui.HomeMedia

/**
 * A media item known by a global id ("source:id" guid) that carries its own play position, in
 * seconds, beside MediaItem's progressFraction.
 */
interface GuidMediaId : MediaItem {
    val guid: String
    val globalId: String
    val source: String
    val progressSeconds: Double?
    val durationSeconds: Double?

    fun toHomeMedia(): HomeMedia
}
