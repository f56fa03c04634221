/*
 * Holds the text of one release note with version, language and optional releaseDate.
 */
package app.settings.actions

data class ReleaseNotes(
    val version: String,
    val language: String,
    val requestedLanguage: String,
    val text: String,
    val releaseDate: Long?
)
