/*
 * Holds watch progress for an item and derives a fraction from 0 to 1.
 */
package app.search

data class Watch(
    val current: Double,
    val total: Double,
    val date: Long?,
    val season: Int?,
    val episode: Int?,
    val isWatched: Boolean,
    val storedFraction: Double?
) {
    constructor(current: Double, total: Double, date: Long?, isWatched: Boolean) :
        this(current, total, date, null, null, isWatched, null)

    fun progressFraction(): Double? {
        val precomputedFraction = storedFraction
        // A positive stored fraction wins over current/total; zero or null falls through.
        if (precomputedFraction != null && precomputedFraction > 0.0) {
            return precomputedFraction.coerceIn(0.0, 1.0)
        }

        if (!current.isFinite() || !total.isFinite() || current <= 0.0 || total <= 0.0) {
            return null
        }

        // For example, 30 of 120 gives 0.25. Non-finite or non-positive inputs have already
        // returned null.
        return (current / total).coerceIn(0.0, 1.0)
    }
}
