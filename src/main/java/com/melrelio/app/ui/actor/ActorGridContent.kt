/*
 * Adds items to a LazyGridScope, where the hero, toolbar and nav-inset entries span the full row
 * through maxLineSpan and only the middle section varies. The middle section is chosen from
 * whether actors is empty and from filterState.value.hasLoadedOnce, both read each time invoke
 * runs.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color

/**
 * 演员页网格内容：Hero + 作品工具栏 + 骨架 / 空态 / 作品网格 + nav-inset。
 * 作为 LazyVerticalGrid 的内容块使用。
 */
internal class ActorGridContent(
    private val actors: List<*>,
    private val compact: Boolean,
    private val showHero: Boolean,
    private val filterState: State<ActorDetailUiState>,
    private val expandedState: MutableState<Boolean>,
    private val hasToolbarAction: Boolean,
    private val viewModel: ActorViewModel,
    private val textColor: Color,
    private val borderColor: Color,
    private val onActorClick: Function1<*, *>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(p1: LazyGridScope) {
        val lazyGridScope = p1

        // Fixed string keys let the grid keep these items' identity while the middle section
        // switches between placeholders, the empty item and the filled grid.
        lazyGridScope.item(key = "hero", span = { GridItemSpan(maxLineSpan) }) {
            with(ActorGridItem(compact, showHero, filterState, expandedState)) { invoke() }
        }
        lazyGridScope.item(key = "works-toolbar", span = { GridItemSpan(maxLineSpan) }) {
            worksSectionContent(hasToolbarAction, viewModel, compact, filterState)(this)
        }
        val key3 = "empty"
        // An empty list before the first load gets 8 cells in compact layout and 6 otherwise.
        // After the first load it gets the single "empty" item.
        if (actors.isEmpty() && !filterState.value.hasLoadedOnce) {
            val gridSkeletonCount = if (compact) 8 else 6
            lazyGridScope.items(gridSkeletonCount) { index -> ActorItemsLambda()(this, index) }
        } else if (actors.isEmpty()) {
            lazyGridScope.item(key = key3, span = { GridItemSpan(maxLineSpan) }) {
                // This is reached only when a load has finished and actors is still empty, and it
                // takes one full-width row.
                PlaceholderItemContent(textColor, borderColor).invoke(this, currentComposer, 0)
            }
        } else {
            // One cell per entry, with its content type derived from each index.
            lazyGridScope.items(
                actors.size,
                contentType = { index -> NoOpIndexedAction(actors, 0)(index) }
            ) { index ->
                LazyGridItemContent(actors, onActorClick).invoke(this, index, currentComposer, 0)
            }
        }
        // This is appended after whichever middle branch ran, so it is always the last item in the
        // grid.
        lazyGridScope.item(key = "nav-inset", span = { GridItemSpan(maxLineSpan) }) { NavigationBarSpacerItem()(this) }
    }
}
