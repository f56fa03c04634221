package app.panorama

import app.home.HomePanoramaWorkId
import catalog.CatalogLogoImage

/**
 * A featured work of the home panorama: its catalog entry, key, weekly rank and logo artwork,
 * whether it is new, and whether it is in the user's list.
 */
data class DescribedItem(
    val details: ItemEntry,
    val key: HomePanoramaWorkId,
    val weeklyRank: Int,
    val artwork: CatalogLogoImage?,
    val isNew: Boolean,
    val selected: Boolean,
)
