/*
 * One playback choice: source identity, icon, optional specification text and playback state.
 */
package app.mediadetail

data class CatalogPlaybackOption(
    val id: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val specificationText: String?,
    val playback: PlaybackState,
)
