/*
 * Holds one chart page: an optional title, subtitle and total, with its feed items.
 */
package app.feed

data class HomePanoramaChartPage(
    val title: String?,
    val subtitle: String?,
    val total: Int?,
    val items: List<FeedItem>
)
