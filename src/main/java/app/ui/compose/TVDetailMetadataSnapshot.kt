/*
 * Pairs a detail target with its loaded presentation. presentationFor returns null when work or
 * language differ, the same presentation for the same season, and a copy otherwise.
 */
package app.ui.compose

import catalog.CatalogDetailPresentation

internal data class TVDetailMetadataSnapshot(
    val target: TvDetailTarget,
    val presentation: CatalogDetailPresentation,
) {
    fun presentationFor(selection: TvDetailTarget?): CatalogDetailPresentation? {
        if (selection == null || target.work to target.language != selection.work to selection.language) {
            return null
        }
        return if (target.seasonNumber == selection.seasonNumber) {
            presentation
        } else {
            presentation.copy()
        }
    }
}
