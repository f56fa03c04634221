/*
 * Holds one release's notes text, version, languages and an optional release date.
 */
package app.releasenotes

data class ReleaseNotes(
    val version: String,
    val language: String,
    val requestedLanguage: String,
    val text: String,
    val releaseDate: Long?,
)
