package app.home2

import app.catalog.DetailImage

/**
 * One work of the featured carousel: the ranked work, its id, its weekly rank, the badge that
 * explains why it is featured, its logo and whether it is new or has new episodes.
 */
data class ChartSeries(
    val ranked: HomePanoramaRankedWork,
    val workId: HomePanoramaWorkId,
    val rank: Int,
    val badge: FeaturedBadge?,
    val logo: DetailImage?,
    val isNew: Boolean,
    val isUpdating: Boolean,
)
