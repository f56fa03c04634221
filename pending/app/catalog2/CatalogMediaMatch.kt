/*
 * Pairs a source's media item with that source's display details and an optional local entity.
 */
package app.catalog2

import app.data.model.MediaItem
import app.data.model.LocalEntity

data class CatalogMediaMatch(
    val id: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
    val media: MediaItem,
    val localEntity: LocalEntity?,
)
