package app.search

/**
 * Predicate that checks if a string equals a given target.
 */
class EqualsStringPredicate(private val target: String) : Function1<String, Boolean?> {
    override fun invoke(it: String): Boolean {
        // Case-sensitive; the override narrows the declared Boolean? to non-null.
        return it.equals(target)
    }
}
