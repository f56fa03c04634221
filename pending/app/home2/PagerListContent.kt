/*
 * Builds the home list body from the panel state as a LazyListScope block, so an instance can be
 * passed directly as LazyColumn content. Items come in this order: an optional top spacer, one
 * item per visible category in the effective category order, pinned folders, a customize entry and
 * a bottom spacer. Each item is keyed by a fixed string, a category key or a folder id, so the
 * list keeps item identity when the state changes.
 */
package app.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.data.model.MediaItem

// LazyColumn 본문: 상단 여백, 카테고리 섹션, 고정 폴더, 편집 항목, 하단 여백 순.
class PagerListContent(
    private val state: MutableState<HomePanoramaUiState>,
    private val topSpacing: Float,
    private val layout: PanoramaLayout,
    private val theme: PanoramaTheme,
    private val colors: AppColors,
    private val clickable: Boolean,
    private val onClick: () -> Unit,
    private val viewModel: HomeViewModel2,
    private val callbacks: HomePanoramaCallbacks,
    private val scrollProgress: ScrollProgressState,
    private val progress: MutableState<Float>,
    private val selectedItem: MutableState<MediaItem?>,
    private val pressed: MutableState<Boolean>,
    private val focused: MutableState<Boolean>,
    private val onCustomize: (Boolean) -> Unit,
    private val bottomSpacing: Float
) : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) {
        // The top spacer is emitted only when the featured section is not shown.
        if (!state.value.showsFeatured()) {
            lazyScope.item(key = "top") { SpacerItem(topSpacing, layout) }
        }
        val panelState = state.value
        val order = panelState.preferences.effectiveCategoryOrder(panelState.collectionItems())
        // When featured is shown, the first entry of order is skipped, so this names the first
        // visible category after it.
        val firstVisibleCategory = if (panelState.showsFeatured()) order.drop(1).firstOrNull { panelState.shouldShow(it) }
        else order.firstOrNull { panelState.shouldShow(it) }
        order.forEach { categoryKind ->
            if (!panelState.shouldShow(categoryKind)) return@forEach
            val spacing = when {
                categoryKind == FeaturedCategory && state.value.showsFeatured() -> 0f
                // That category gets a spacing of -140 on wide, non-compact layouts and 0
                // otherwise; every later category gets 34 on wide layouts and 36 otherwise.
                state.value.showsFeatured() && categoryKind == firstVisibleCategory -> -(if (layout.isWide && !layout.isCompact) 140f else 0f)
                !state.value.showsFeatured() && categoryKind == firstVisibleCategory -> 0f
                else -> if (layout.isWide) 34f else 36f
            }
            lazyScope.item(key = categoryKind.key) { LazyListItemContent(spacing, categoryKind, theme, layout, colors, clickable, onClick, viewModel, callbacks, state, scrollProgress, progress, selectedItem, pressed, focused) }
        }
        // Only pinned folders that have items are listed, and they follow the library order rather
        // than the order of pinnedFolderIds.
        val pinnedFolders = panelState.libraries.filter { it.id in panelState.preferences.pinnedFolderIds && it.items.isNotEmpty() }
        lazyScope.items(pinnedFolders.size, key = { pinnedFolders[it].id }) { index -> PinnedItemContent(pinnedFolders[index], layout, theme, colors, callbacks) }
        lazyScope.item(key = "customize") { LazyItemContent(colors, layout, onCustomize) }
        lazyScope.item(key = "bottom") { SpacerItem(bottomSpacing, layout) }
    }
}
