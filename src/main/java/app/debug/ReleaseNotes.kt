package app.debug

/**
 * Resolved release-notes payload.
 *
 * @property requestedLanguage language that was requested.
 */
data class ReleaseNotes(
    val version: String,
    val language: String,
    val requestedLanguage: String,
    val text: String,
    val releaseDate: Long?,
)
