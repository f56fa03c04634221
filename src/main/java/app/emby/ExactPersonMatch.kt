/*
 * Lookup result that holds the single person id of an exact match.
 */
package app.emby

data class ExactPersonMatch(val personId: String) : LookupResult() {
    override fun toString(): String = "Exact(personId=$personId)"
}
