/*
 * A LookupResult variant that carries a list of candidate person ids.
 */
package app.emby

data class UnverifiedCandidates(val personIds: List<String>) : LookupResult()
