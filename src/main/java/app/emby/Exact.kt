/*
 * A LookupResult variant that resolves to one definite person id.
 */
package app.emby

data class Exact(val personId: String) : LookupResult()
