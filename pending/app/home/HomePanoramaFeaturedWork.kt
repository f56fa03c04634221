/*
 * Holds one ranked work with its id, weekly rank, optional logo and new or updating flags.
 */
package app.home

import catalog.CatalogLogoImage

data class HomePanoramaFeaturedWork(
    val ranked: RankedWork,
    val key: HomePanoramaWorkId,
    val weeklyRank: Int,
    val logo: CatalogLogoImage?,
    val isNew: Boolean,
    val isUpdating: Boolean,
)
