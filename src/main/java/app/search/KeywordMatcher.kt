/*
 * Predicate that compares a string to the stored keyword, case-sensitively.
 */
package app.search

internal class KeywordMatcher(
    private val keyword: String,
) : (String) -> Boolean {
    override fun invoke(value: String): Boolean =
        value.equals(keyword, ignoreCase = false)
}
