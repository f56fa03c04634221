package app.catalog2

import app.data.model.ItemModels
import app.data.model.Models

/**
 * Pairs a media item with its source; localEntity may be null.
 */
data class CatalogMediaMatch(
    val id: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
    val media: ItemModels.MediaItem,
    val localEntity: Models.LocalEntity?,
)
