/*
 * One playback choice: its source details, optional specification text and resolved playback.
 */
package app.ui.compose

data class CatalogPlaybackOption(
    val id: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val specificationText: String?,
    val playback: CatalogResolvedPlayback
)
