/*
 * A rating summary whose raw status and average are private and are read only through derived
 * properties. With status "normal", validAverage returns an average of 7.5, but it yields null for
 * 0.0, for NaN, or for any average under a "few" status.
 */
package app.data.repository

data class WorkRatingSummary(
    private val status: String = "empty",
    private val average: Double? = null,
    val ratingCount: Int = 0,
    val minCount: Int = 5,
    val distribution: List<Bucket> = emptyList(),
    val reviewCounts: ReviewCounts = ReviewCounts(),
) {
    /**
     * The status is compared case-insensitively, so "Few" gives FEW, and the default "empty" or
     * any unknown text gives EMPTY.
     */
    val statusKind: PluralForm
        get() = when (status.lowercase()) {
            "normal" -> PluralForm.NORMAL
            "few" -> PluralForm.FEW
            else -> PluralForm.EMPTY
        }

    /** Promedio visible solo cuando el estado es normal y el valor es finito y positivo. */
    val validAverage: Double?
        get() = average.takeIf { statusKind == PluralForm.NORMAL && it != null && it.isFinite() && it > 0 }

    data class Bucket(
        val key: String = "",
        val min: Int = 1,
        val max: Int = 10,
        val count: Int = 0,
    )

    data class ReviewCounts(
        val all: Int = 0,
        val good: Int = 0,
        val mid: Int = 0,
        val bad: Int = 0,
    ) {
        fun countFor(filter: ReviewFilter): Int = when (filter) {
            ReviewFilter.ALL -> all
            ReviewFilter.GOOD -> good
            ReviewFilter.MID -> mid
            ReviewFilter.BAD -> bad
        }
    }
}
