/*
 * Pairs one source's name, type, icon and order with its media details and an optional local
 * entity.
 */
package app.mediadetail

import app.local.LocalEntity
import app.media.model.ShapeDetails

internal data class CatalogMediaMatch(
    val id: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
    val media: ShapeDetails,
    val localEntity: LocalEntity?,
)
