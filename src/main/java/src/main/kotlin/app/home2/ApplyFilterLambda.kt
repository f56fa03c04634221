/*
 * Maps preferences through withModuleVisibility and passes the stored rule, strict flag and
 * descriptor map on every call.
 */
package app.home2

class ApplyFilterLambda(
    private val selector: VisibilityRule,
    private val strict: Boolean,
    private val results: LinkedHashMap<String, HomePanoramaCollectionDescriptor>,
): (HomePanoramaPreferences) -> HomePanoramaPreferences {
    override fun invoke(it: HomePanoramaPreferences) =
        it.withModuleVisibility(selector, strict, results)
}
