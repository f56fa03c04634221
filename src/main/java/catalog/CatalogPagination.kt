/*
 * Holds paging metadata with equality over all six fields, a 31-multiplier hash and a readable
 * toString. Only the no-argument constructor exists, so every instance carries the same defaults.
 * Only page and hasNextPage can be read from outside.
 */
package catalog


class CatalogPagination {
    val page: Int
    private val pageSize: Int
    private val totalItems: Int
    private val totalPages: Int
    private val hasPreviousPage: Boolean
    val hasNextPage: Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogPagination) return false
        return this.page == other.page &&
            this.pageSize == other.pageSize &&
            this.totalItems == other.totalItems &&
            this.totalPages == other.totalPages &&
            this.hasPreviousPage == other.hasPreviousPage &&
            this.hasNextPage == other.hasNextPage
    }

    /**
     * Each step adds the next field's hash to the running total and multiplies by 31, so field
     * order matters: page 1 with pageSize 2 gives 1023 after two steps, while page 2 with pageSize
     * 1 gives 1953.
     */
    override fun hashCode(): Int {
        var result = this.page.hashCode() * 31
        result = (this.pageSize.hashCode() + result) * 31
        result = (this.totalItems.hashCode() + result) * 31
        result = ((this.totalPages.hashCode() + result) * 31 + this.hasPreviousPage.hashCode()) * 31
        return this.hasNextPage.hashCode() + result
    }

    override fun toString(): String =
        "CatalogPagination(page=" +
            this.page +
            ", pageSize=" +
            this.pageSize +
            ", totalItems=" +
            this.totalItems +
            ", totalPages=" +
            this.totalPages +
            ", hasPreviousPage=" +
            this.hasPreviousPage +
            ", hasNextPage=" +
            this.hasNextPage +
            ")"

    /**
     * The defaults describe a single empty page: page 1 of 1, no items, and no page before or
     * after it.
     */
    constructor() {
        this.page = 1
        this.pageSize = 0
        this.totalItems = 0
        this.totalPages = 1
        this.hasPreviousPage = false
        this.hasNextPage = false
    }
}
