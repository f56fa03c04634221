/*
 * Logo lookup state whose status defaults to unavailable; a pending status or the refreshing flag
 * makes hasPendingRatings return true.
 */
package catalog

data class CatalogLogoSnapshot(
    val status: String = STATUS_UNAVAILABLE,
    val image: CatalogLogoImage? = null,
    val refreshing: Boolean = false,
) {
    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_UNAVAILABLE = "unavailable"
    }
}
