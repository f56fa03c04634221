/*
 * String helpers for source titles: de-duplicating related titles against a primary one, plus an
 * integer clamp.
 */
package app.home.flow

internal object SourceNames {
    // Joins the related titles that differ (case-insensitively) from the primary title and from each other
    fun joinDistinctTitles(primary: String?, related: List<String?>): String? {
        val seen = mutableSetOf<String>()
        primary?.let { seen.add(it.normalizeTitle()) }
        val relatedTitles =
            related.mapNotNull { value ->
                val title = value?.trim()?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                // Set.add returns false for a normalized title already seen, so repeats are
                // dropped; e.g. primary "Movies" with ["movies", " Shows ", "shows", null] keeps
                // only "Shows".
                title.takeIf { seen.add(title.normalizeTitle()) }
            }
        // Returns null, not an empty string, when no title remains.
        return relatedTitles.takeIf(List<String>::isNotEmpty)?.joinToString(separator = " · ")
    }

    fun String.normalizeTitle(): String = trim().lowercase()

    fun clamp(value: Int, min: Int, max: Int): Int {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }
}
