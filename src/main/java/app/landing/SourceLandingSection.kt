/*
 * Groups source landing rows under one section with its own id and title.
 */
package app.landing

data class SourceLandingSection(
    val id: String,
    val title: String,
    val rows: List<SourceLandingRow>,
)
