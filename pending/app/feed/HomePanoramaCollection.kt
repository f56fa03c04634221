/*
 * Describes one home panorama collection: identity, titles, placement, default order and
 * enablement, counts and its feed items.
 */
package app.feed

data class HomePanoramaCollection(
    val id: String,
    val provider: String,
    val key: String,
    val title: String,
    val subtitle: String?,
    val category: String,
    val placement: Placement,
    val defaultOrder: Int,
    val defaultEnabled: Boolean,
    val supportsFullList: Boolean,
    val total: Int,
    val matchedTotal: Int,
    val items: List<FeedItem>,
)
