/*
 * Panel entry that wraps ranked works and prints them under the Ranking label.
 */
package app.home2

data class RankingSection(
    val works: List<HomePanoramaRankedWork>,
) : PanelItems() {
    override fun toString(): String = "Ranking(works=$works)"
}
