/*
 * Case-sensitive string equality test against a fixed expected value.
 */
package app.search

class StringEqualsPredicate(private val expected: String) : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.equals(expected, ignoreCase = false)
}
