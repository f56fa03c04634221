package app.compose2

import catalog.CatalogRecommendationItem
import kotlin.jvm.internal.FunctionReferenceImpl

class LoadNextPageReference(
  receiver: DiscoveryViewModel,
) : FunctionReferenceImpl(
        1,
        receiver,
        DiscoveryViewModel::class.java,
        "loadNextPageIfNeeded",
        "loadNextPageIfNeeded(Lcom/melrelio/app/service/catalog/CatalogRecommendationItem;)V",
        0
    ),
    Function1<CatalogRecommendationItem, Unit> {
  override fun invoke(card: CatalogRecommendationItem) {
    val viewModel = receiver as DiscoveryViewModel
    // Only the last loaded card, matched by stable id, triggers paging; earlier cards return
    // without loading.
    if (card.getStableId() != viewModel.getCurrentState().items.lastOrNull()?.getStableId()) {
      return
    }
    // Passes false, where the retry path passes true.
    viewModel.loadNextPage(false)
  }
}
