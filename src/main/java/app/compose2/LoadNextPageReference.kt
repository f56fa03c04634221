/*
 * Given a catalog card, requests the next page without forcing it, and only when that card is the
 * last item currently loaded.
 */
package app.compose2

import catalog.CatalogRecommendationItem

class LoadNextPageReference(
  private val receiver: DiscoveryViewModel,
) : Function1<CatalogRecommendationItem, Unit> {
  override fun invoke(card: CatalogRecommendationItem) {
    val viewModel = receiver
    // With an empty list, the card's stableId is compared against null.
    if (card.stableId != viewModel.currentState.items.lastOrNull()?.stableId) {
      return
    }
    viewModel.loadNextPage(false)
  }
}
