package app.compose2

import catalog.CatalogRecommendationItem

// Runs the given action for the item once.
class InvokeSuspendLambda(
    private val action: (CatalogRecommendationItem) -> Unit,
    private val item: CatalogRecommendationItem,
) {
    /**
     * This adds no suspension of its own: action runs directly, and its exceptions reach the
     * caller.
     */
    suspend operator fun invoke() {
        action(item)
    }
}
