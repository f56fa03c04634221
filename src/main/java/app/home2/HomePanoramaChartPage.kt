/*
 * Holds one chart page: optional title, subtitle, total, plus ranked works.
 */
package app.home2

data class HomePanoramaChartPage(
    val title: String?,
    val subtitle: String?,
    val total: Int?,
    val items: List<HomePanoramaRankedWork>
)
