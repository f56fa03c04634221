/*
 * Fills a lazy list with the panorama home screen in a fixed order: an optional top spacer, one
 * item per enabled module that has content, the selected library rows, a customize entry and a
 * bottom spacer. Every decision reads state.value when the builder runs. Each item's content is a
 * separate callable object that receives the shared states and callbacks.
 */
package app.panorama

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.mediadetail.KeyMapper

class ListContentBuilder(
    val state: MutableState<HomePanoramaUiState>,
    val headerHeight: Float,
    val config: HomePanoramaLayout,
    val style: ColorScheme,
    val expanded: Boolean,
    val onRefresh: () -> Unit,
    val callbacks: HomePanoramaCallbacks,
    val sections: HomePanoramaSections,
    val pull: ScrollProgress,
    val pullState: MutableState<Any?>,
    val dragState: MutableState<Any?>,
    val scrollState: MutableState<Any?>,
    val selectedState: MutableState<Any?>,
    val onCustomize: (Any?) -> Unit,
    val bottomPadding: Float
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        val hasFeatured = state.value.isFeaturedVisible()
        if (!hasFeatured) {
            // The header spacer is added only when the featured module is hidden.
            scope.item(key = "top", content = LazyTopSpacer(headerHeight, config))
        }
        val preferences = state.value.preferences
        val enabledModules = preferences.moduleOrder()
        val visibleModules = state.value

        // With featured content visible, the first enabled module is skipped, whatever it is,
        // before looking for the first module with content.
        val firstModule = if (hasFeatured) {
            enabledModules.drop(1).firstOrNull { visibleModules.hasModuleContent(it) }
        } else {
            enabledModules.firstOrNull { visibleModules.hasModuleContent(it) }
        }
        for (module in enabledModules) {
            if (!state.value.hasModuleContent(module)) continue
            // On a wide, non-landscape-phone layout, the first module under a visible featured
            // module overlaps it by 140. Other modules get 34 on wide layouts and 30 otherwise.
            // With no featured module, the first module gets no gap.
            val moduleGapDp = when {
                module == HomeModule.FEATURED && state.value.isFeaturedVisible() -> 0f
                state.value.isFeaturedVisible() && module === firstModule ->
                    if (config.isWide() && !config.isLandscapePhone()) -140f else 0f
                state.value.isFeaturedVisible() || module !== firstModule ->
                    if (config.isWide()) 34f else 30f
                else -> 0f
            }
            scope.item(
                key = module.key,
                content = PlayerItemContent(
                    moduleGapDp, module, config, style, expanded, onRefresh, callbacks, sections,
                    state, pull, pullState, dragState, scrollState, selectedState
                )
            )
        }
        // A library row is shown only if its id is selected in preferences and it has at least one
        // item.
        val libraries = state.value.libraries.filter { row ->
            state.value.preferences.libraryIds.contains(row.id) && row.items.isNotEmpty()
        }
        scope.items(
            count = libraries.size,
            key = IndexedKeyProvider(KeyMapper(1), libraries),
            contentType = ItemMapper(libraries),
            itemContent = InlineMarker(libraries, config, style, sections)
        )
        scope.item(
            key = "customize",
            content = PaddedItemContent(onCustomize, style, config)
        )
        scope.item(key = "bottom", content = SpacerItemContent(bottomPadding, config))
    }
}
