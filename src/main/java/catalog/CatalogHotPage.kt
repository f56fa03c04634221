/*
 * One page of hot-list entries, empty by default.
 */
package catalog

data class CatalogHotPage(
    val items: List<CatalogHotItem> = emptyList()
)
