package app.home2

import app.data.model.MediaItem

data class RankingSection(
    val works: List<MediaItem>,
) : PanelItems() {
    /**
     * Prints Ranking(...) rather than the class name RankingSection.
     */
    override fun toString(): String = "Ranking(works=$works)"
}
