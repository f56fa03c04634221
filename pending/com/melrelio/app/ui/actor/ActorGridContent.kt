package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import common.GuangyaEmptyType
import shared.ItemKeyFunction
import app.analytics.TaggedFunction

/**
 * 演员页网格内容：Hero + 作品工具栏 + 骨架 / 空态 / 作品网格 + nav-inset。
 * 作为 LazyVerticalGrid 的内容块使用。
 */
internal class ActorGridContent(
    private val actors: List<*>,
    private val compact: Boolean,
    private val showHero: Boolean,
    private val filterState: MutableState<ActorUiState>,
    private val expandedState: MutableState<Boolean>,
    private val hasToolbarAction: Boolean,
    private val worksFilter: ActorViewModel,
    private val textColor: Long,
    private val borderColor: Long,
    private val onActorClick: Function1<*, *>
) : Function1<LazyGridScope, Unit> {
    override fun invoke(p1: LazyGridScope) {
        val lazyGridScope = p1

        // Hero and toolbar always come first under fixed keys, whatever state the list is in.
        lazyGridScope.item(key = "hero", span = TaggedFunction(1)) {
            ActorHero(compact, showHero, filterState, expandedState)
        }
        lazyGridScope.item(key = "works-toolbar", span = ItemSpanFunction(0)) {
            WorksSectionContent(hasToolbarAction, worksFilter, compact, filterState)
        }
        val key3 = "empty"
        // An empty list after the first load gets 8 cells in compact layout and 6 otherwise.
        // Before the first load it gets the single "empty" item.
        if (actors.isEmpty() && filterState.value.hasLoadedOnce) {
            val gridSkeletonCount = if (compact) 8 else 6
            lazyGridScope.items(gridSkeletonCount, CachedValue(0), itemContent = ActorComposableLambdas.first)
        } else if (actors.isEmpty()) {
            lazyGridScope.item(key = key3, span = GuangyaEmptyType(1)) {
                PlaceholderItemContent(textColor, borderColor)
            }
        } else {
            // One cell per entry, with key and content type derived from each index.
            lazyGridScope.items(
                actors.size,
                key = IndexedMapper(0, actors, ItemKeyFunction(1)),
                contentType = NoOpIndexedAction(actors, 0)
            ) { index ->
                LazyGridItemContent(index, actors, onActorClick)
            }
        }
        // The nav-inset item is always appended last, in every branch.
        lazyGridScope.item(key = "nav-inset", span = LazyGridMapper(0), content = ActorComposableLambdas.second)
    }
}
