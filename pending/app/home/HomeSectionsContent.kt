/*
 * Builds the home screen's lazy list by adding keyed items in a fixed order: the modules row, the
 * featured section, one item per category, then a pins heading and one item per pinned library.
 * The featured, category and library items each wrap a small callable class in
 * composableLambdaInstance so it can serve as item content. Those classes share the view model,
 * navigator and focusAnchor state passed in here. Keys must stay unique across the list, because
 * lazy lists reject duplicate keys.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester

/**
 * The scrollable body of the home settings scaffold: the modules row, the featured
 * section, one item per content category and, when any exist, the pinned libraries
 * under a "pins" heading.
 */
internal class HomeSectionsContent(
    private val categories: ArrayList<ContentCategory>,
    private val pinnedLibraries: List<HomePanoramaLibraryRow>,
    private val viewModel: HomePanoramaViewModel,
    private val focusRequester: FocusRequester,
    private val navigator: HomeNavigator,
    private val focusAnchor: MutableState<*>,
    private val categoryState: MutableState<*>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(key = "modules", content = SearchComposables.modulesRow)
        scope.item(
            key = titleOf(ContentCategory.FEATURED),
            content = composableLambdaInstance(
                1742079931,
                true,
                FeaturedSectionItem(viewModel, focusRequester, navigator, focusAnchor),
            ) as @Composable LazyItemScope.() -> Unit,
        )
        // Category items follow the iteration order of the list, and each key comes from titleOf,
        // so two categories with the same title would produce the same key.
        for (category in categories) {
            scope.item(
                key = titleOf(category),
                content = composableLambdaInstance(
                    -817888287,
                    true,
                    CategorySectionItem(category, viewModel, navigator, focusAnchor, categoryState),
                ) as @Composable LazyItemScope.() -> Unit,
            )
        }
        // The heading is added only together with at least one library, so an empty pin list adds
        // neither the heading nor any library item.
        if (pinnedLibraries.isNotEmpty()) {
            scope.item(key = "pins", content = SearchComposables.pinsHeading)
            for (library in pinnedLibraries) {
                // The library: prefix keeps these keys apart from the fixed keys and the section
                // titles; a row keyed plex:7:3 gets the item key library:plex:7:3.
                scope.item(
                    key = "library:${library.key}",
                    content = composableLambdaInstance(
                        -422486417,
                        true,
                        PinnedLibraryItem(viewModel, library, navigator, focusAnchor),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
            }
        }
    }
}
