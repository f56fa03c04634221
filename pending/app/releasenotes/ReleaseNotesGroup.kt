/*
 * Groups ReleaseNotes items under a title and a LanguageReleaseNotes module.
 */
package app.releasenotes

data class ReleaseNotesGroup(
    val module: LanguageReleaseNotes,
    val title: String,
    val items: List<ReleaseNotes>,
)
