/*
 * Pairs a release notes body with its last-modified value, both optional.
 */
package app.settings.actions

data class CachedReleaseNotes(
    val body: String?,
    val lastModified: String?
)
