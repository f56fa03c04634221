package app.home

data class RecommendationItem(val item: ItemModels.FeedItem) : HomeListItem {
    /**
     * Custom toString labels this as Recommendation instead of the class name.
     */
    override fun toString(): String = "Recommendation(item=$item)"
}
