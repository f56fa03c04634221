package app.home2

/**
 * Describes one provider's home collection: its placement, default order and enablement, total and
 * matched counts, and the ranked works it lists.
 */
data class HomePanoramaCollection(
    val id: String,
    val provider: String,
    val key: String,
    val title: String,
    val subtitle: String?,
    val category: String,
    val placement: CollectionPlacement,
    val defaultOrder: Int,
    val defaultEnabled: Boolean,
    val supportsFullList: Boolean,
    val total: Int,
    val matchedTotal: Int,
    val items: List<HomePanoramaRankedWork>
)
