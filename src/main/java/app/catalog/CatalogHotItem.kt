/*
 * Holds a featured catalog item: a CatalogRecommendationItem plus optional landscape and portrait image paths and
 * a reason text. The class has no constructor parameters, so these default to null or
 * CatalogRecommendationItem(). build hands the three strings to the work's withArtwork to produce the CatalogRecommendationItem
 * it returns, and equality and hashing cover all four fields.
 */
package app.catalog

import catalog.CatalogRecommendationItem

class CatalogHotItem {
    private val landscapeImagePath: String? = null
    private val portraitImagePath: String? = null
    private val reason: String? = null
    private val work: CatalogRecommendationItem = CatalogRecommendationItem()

    fun build(): CatalogRecommendationItem {
        return work.withArtwork(
            landscapeImagePath,
            portraitImagePath,
            reason
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogHotItem) {
            return false
        }
        if (this.landscapeImagePath != other.landscapeImagePath) {
            return false
        }
        if (this.portraitImagePath != other.portraitImagePath) {
            return false
        }
        if (this.reason != other.reason) {
            return false
        }
        // The work is compared last, through CatalogRecommendationItem's own equals, after the cheaper string
        // checks.
        return this.work == other.work
    }

    override fun hashCode(): Int {
        var result = landscapeImagePath?.hashCode() ?: 0
        result = 31 * result + (portraitImagePath?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + work.hashCode()
        return result
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder("CatalogHotItem(landscapeImagePath=")
        stringBuilder.append(this.landscapeImagePath)
        stringBuilder.append(", portraitImagePath=")
        stringBuilder.append(this.portraitImagePath)
        stringBuilder.append(", reason=")
        stringBuilder.append(this.reason)
        stringBuilder.append(", work=")
        stringBuilder.append(this.work)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }
}
