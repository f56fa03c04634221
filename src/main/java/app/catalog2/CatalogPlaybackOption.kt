/*
 * Describes one playback variant offered by a source, with its display labels.
 */
package app.catalog2

data class CatalogPlaybackOption(
    val id: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val specificationText: String?,
    val playback: MediaVariant,
)
