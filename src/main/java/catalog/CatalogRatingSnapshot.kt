/*
 * Bundles a status, its CatalogRating list, a refreshing flag and an optional season number, and
 * compares and hashes over all four. Only the no-argument constructor exists. It produces an
 * "unavailable" snapshot with no ratings, not refreshing and no season.
 */
package catalog

import app.hashing.ListHashing

class CatalogRatingSnapshot {
    val status: String
    val ratings: List<CatalogRating>
    val refreshing: Boolean
    val seasonNumber: Int?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogRatingSnapshot) return false
        return this.status == other.status &&
            this.ratings == other.ratings &&
            this.refreshing == other.refreshing &&
            this.seasonNumber == other.seasonNumber
    }

    override fun hashCode(): Int {
        var result = this.status.hashCode() * 31
        // The ratings list, the running total and 31 go to ListHashing.combineHash. The refreshing
        // flag's hash is added to that result before multiplying by 31.
        result = (ListHashing.combineHash(this.ratings, result, 31) + this.refreshing.hashCode()) * 31
        return result + (if (this.seasonNumber == null) 0 else this.seasonNumber.hashCode())
    }

    override fun toString(): String =
        "CatalogRatingSnapshot(status=" +
            this.status +
            ", ratings=" +
            this.ratings +
            ", refreshing=" +
            this.refreshing +
            ", seasonNumber=" +
            this.seasonNumber +
            ")"

    constructor() {
        this.status = "unavailable"
        this.ratings = emptyList()
        this.refreshing = false
        this.seasonNumber = null
    }
}
