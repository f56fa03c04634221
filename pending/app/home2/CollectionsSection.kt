package app.home2

import app.data.model.MediaItem

data class CollectionsSection(
    val items: List<MediaItem>,
) : PanelItems() {
    /**
     * Prints Collections(...) rather than the class name CollectionsSection.
     */
    override fun toString(): String = "Collections(items=$items)"
}
