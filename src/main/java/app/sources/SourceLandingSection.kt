/*
 * Titled, identified group of landing rows, kept in the given order.
 */
package app.sources

data class SourceLandingSection(
    val id: String,
    val title: String,
    val rows: List<SourceLandingRow>
)
