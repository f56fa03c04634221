package app.catalog

import app.data.repository.SortOrder

/** The orders the catalog's review list offers; menu rows follow the entry order. */
enum class CatalogSortOrder(val apiOrder: SortOrder) {
    VOTES(SortOrder.HOT),
    NEWEST(SortOrder.NEWEST),
}
