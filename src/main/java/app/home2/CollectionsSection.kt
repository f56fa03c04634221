/*
 * Panel entry that holds the home collections and prints them under the Collections label.
 */
package app.home2

data class CollectionsSection(
    val items: List<HomePanoramaCollection>,
) : PanelItems() {
    override fun toString(): String = "Collections(items=$items)"
}
