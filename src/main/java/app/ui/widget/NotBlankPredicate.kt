/*
 * Reusable predicate: true when the string has a non-whitespace character; false when it is empty
 * or only whitespace.
 */
package app.ui.widget

object NotBlankPredicate : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isNotBlank()
    }
}
