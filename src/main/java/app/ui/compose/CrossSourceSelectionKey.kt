/*
 * A season and episode pair keying a cross-source selection; EMPTY has neither set.
 */
package app.ui.compose

data class CrossSourceSelectionKey(
    val seasonNumber: Int?,
    val episodeNumber: Int?,
) {
    companion object {
        val EMPTY = CrossSourceSelectionKey(seasonNumber = null, episodeNumber = null)
    }
}
