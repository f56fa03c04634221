/*
 * Lookup result that lists candidate person ids not yet confirmed as a match.
 */
package app.emby

data class UnverifiedPersonMatch(val personIds: List<String>) : LookupResult() {
    override fun toString(): String = "UnverifiedCandidates(personIds=$personIds)"
}
