/*
 * Composes the home panorama list as a full-size LazyColumn tied to a nested scroll connection and
 * to the given list state. Both the content padding and the item-building lambda are cached in
 * composer slots, read in a fixed order. The padding object is rebuilt only when density changes.
 * The PagerListContent builder is rebuilt when any of eleven inputs changes. The other state
 * objects are handed to the builder on each rebuild.
 */
package app.home2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class PanoramaListContent(
    private val nestedScrollConnection: DragToDismissConnection,
    private val density: Density,
    private val listState: LazyListState,
    private val dragState: MutableState<PullRefreshPhase>,
    private val threshold: Float,
    private val layout: PanoramaLayout,
    private val selectedKeys: SelectedKeys,
    private val colors: AppColors,
    private val enabled: Boolean,
    private val onRefresh: () -> Unit,
    private val viewModel: HomeViewModel2,
    private val callbacks: HomeCallbacks,
    private val onPageChange: (Int) -> Unit,
    private val scrollFraction: Float,
    private val progress: ScrollProgressState,
    private val offsetState: MutableState<Dp>,
    private val heightState: MutableState<Dp>,
    private val settledState: MutableState<Dp>,
    private val pageState: MutableState<Int?>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The body runs only when shouldExecute allows it for these flag bits. Otherwise the else
        // branch skips the whole group and keeps the content that was emitted before.
        if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
            // Attaching the connection to the column's own modifier lets nestedScrollConnection
            // take part in every scroll the list dispatches.
            val nestedScroll: Modifier = Modifier.fillMaxSize().nestedScroll(nestedScrollConnection)
            val changed: Boolean = composer.changed(density)
            val rememberedValue: Any? = composer.rememberedValue()
            var it: PullPaddingValues
            // This is the first remembered slot. PullPaddingValues is recreated only when density
            // changed or nothing is stored yet; otherwise the cached instance is reused.
            if (changed || rememberedValue === Composer.Empty) {
                it = PullPaddingValues(progress, density)
                composer.updateRememberedValue(it)
            } else {
                it = rememberedValue as PullPaddingValues
            }
            // Each check uses the non-short-circuit or, so every changed call still runs and
            // records its input even after an earlier one returned true. With short-circuiting,
            // skipped inputs would not be recorded for the next comparison.
            val changedInstance: Boolean = composer.changed(dragState)
            val changed1: Boolean = changedInstance.or(composer.changed(threshold))
            val changed2: Boolean = changed1.or(composer.changed(layout))
            val changedInstance1: Boolean = changed2.or(composer.changedInstance(selectedKeys))
            val changed3: Boolean = changedInstance1.or(composer.changed(colors))
            val changed4: Boolean = changed3.or(composer.changed(enabled))
            val changed5: Boolean = changed4.or(composer.changed(onRefresh))
            val changedInstance2: Boolean = changed5.or(composer.changedInstance(viewModel))
            val changed6: Boolean = changedInstance2.or(composer.changed(callbacks))
            val changed7: Boolean = changed6.or(composer.changed(onPageChange))
            val changed8: Boolean = changed7.or(composer.changed(scrollFraction))
            val rememberedValue1: Any? = composer.rememberedValue()
            var it1: LazyListScope.() -> Unit
            // The eleven checked inputs are dragState, threshold, layout, selectedKeys, colors,
            // enabled, onRefresh, viewModel, callbacks, onPageChange and scrollFraction. If any of
            // them differs, or the second slot is empty, a fresh PagerListContent is built.
            if (changed8 || rememberedValue1 === Composer.Empty) {
                val pagerListContent: PagerListContent = PagerListContent(
                    dragState,
                    threshold,
                    layout,
                    selectedKeys,
                    colors,
                    enabled,
                    onRefresh,
                    viewModel,
                    callbacks,
                    progress,
                    offsetState,
                    heightState,
                    settledState,
                    pageState,
                    onPageChange,
                    scrollFraction
                )
                // The builder is stored in the second slot. The reads must stay in the order
                // padding first, then content, because each rememberedValue call reads the next
                // slot.
                composer.updateRememberedValue(pagerListContent)
                it1 = pagerListContent
            } else {
                @Suppress("UNCHECKED_CAST")
                it1 = rememberedValue1 as LazyListScope.() -> Unit
            }
            // The column takes its scroll position from listState, its padding from the remembered
            // PullPaddingValues and its items from the remembered builder.
            LazyColumn(modifier = nestedScroll, state = listState, contentPadding = it, content = it1)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
