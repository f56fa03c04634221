/*
 * Maps preferences through withModuleVisibility, always with FeaturedCategory as the rule,
 * together with the stored flag and map.
 */
package app.home2

class ApplyFilterWithFlag(
    private val flag: Boolean,
    private val results: LinkedHashMap<String, HomePanoramaCollectionDescriptor>,
): (HomePanoramaPreferences) -> HomePanoramaPreferences {
    override fun invoke(it: HomePanoramaPreferences) =
        it.withModuleVisibility(FeaturedCategory, flag, results)
}
