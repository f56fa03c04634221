/*
 * Matches map entries whose stored time is at or before the threshold.
 */
package app.tmdb

internal class ExpiredEntryPredicate(private val threshold: Long) : Function1<Map.Entry<String, Long>, Boolean> {
    override fun invoke(entry: Map.Entry<String, Long>): Boolean {
        return entry.value <= threshold
    }
}
