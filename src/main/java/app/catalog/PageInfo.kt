/*
 * Holds pagination state as six fixed-value fields describing a single page with no neighbors. It
 * exposes only the page number and whether a next page exists, and equality, hashing and toString
 * cover all six fields.
 */
package app.catalog

// The constructor argument is ignored; pagination always starts at page 1.
class PageInfo(@Suppress("UNUSED_PARAMETER") ignored: Int = 0) {
    /**
     * The initializers describe page 1 of 1 with zero items, so hasNextPage() returns false for an
     * instance built from these values.
     */
    val page = 1
    private val pageSize = 0
    private val totalItems = 0
    private val totalPages = 1
    private val hasPreviousPage = false
    private val hasNextPage = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PageInfo) {
            return false
        }
        if (this.page != other.page) {
            return false
        }
        if (this.pageSize != other.pageSize) {
            return false
        }
        if (this.totalItems != other.totalItems) {
            return false
        }
        if (this.totalPages != other.totalPages) {
            return false
        }
        if (this.hasPreviousPage != other.hasPreviousPage) {
            return false
        }
        return this.hasNextPage == other.hasNextPage
    }

    /**
     * Combines the fields in the same order as equals with multiplier 31, hashing booleans through
     * Boolean.hashCode (1231 for true, 1237 for false); the defaults give 1, 31, 961, 29792, then
     * 924789 and finally 28669696.
     */
    override fun hashCode(): Int {
        var result = page
        result = 31 * result + pageSize
        result = 31 * result + totalItems
        result = 31 * result + totalPages
        result = 31 * result + hasPreviousPage.hashCode()
        result = 31 * result + hasNextPage.hashCode()
        return result
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder("CatalogPagination(page=")
        stringBuilder.append(this.page)
        stringBuilder.append(", pageSize=")
        stringBuilder.append(this.pageSize)
        stringBuilder.append(", totalItems=")
        stringBuilder.append(this.totalItems)
        stringBuilder.append(", totalPages=")
        stringBuilder.append(this.totalPages)
        stringBuilder.append(", hasPreviousPage=")
        stringBuilder.append(this.hasPreviousPage)
        stringBuilder.append(", hasNextPage=")
        stringBuilder.append(this.hasNextPage)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }


    fun hasNextPage(): Boolean {
        return this.hasNextPage
    }
}
