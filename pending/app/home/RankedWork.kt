package app.home

import catalog.CatalogLogoImage
import catalog.CatalogRating
import catalog.CatalogWork

data class RankedWork(
    val work: CatalogWork,
    val heat: Int,
    val tagline: String?,
    val lastAirDate: String?,
    val weeklyRank: Int?,
    val selectionScore: Double?,
    val isNew: Boolean?,
    val isUpdating: Boolean?,
    val isEnded: Boolean,
    val logo: CatalogLogoImage?,
    val douban: CatalogRating?,
) {
    /**
     * Derived on every read from work.mediaType and work.tmdbId, never stored, and may be
     * null.
     */
    val key: HomePanoramaWorkId?
        get() = ReferenceParser.parse(work.mediaType, work.tmdbId)
}
