package app.home2

class ApplyFilterWithFlag(
    private val flag: Boolean,
    private val results: LinkedHashMap<PanoramaModuleKey, Boolean>,
): (HomePanoramaPreferences) -> HomePanoramaPreferences {
    /**
     * Works like ApplyFilterLambda, but the selector is fixed to FeaturedCategory.
     */
    override fun invoke(it: HomePanoramaPreferences) =
        it.withModuleVisibility(FeaturedCategory, flag, results)
}
