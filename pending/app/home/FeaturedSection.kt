package app.home

data class FeaturedSection(val items: List<ItemModels.FeedItem>) : HomeListItem {
    /**
     * Custom toString labels this as Featured instead of the class name.
     */
    override fun toString(): String = "Featured(items=$items)"
}
