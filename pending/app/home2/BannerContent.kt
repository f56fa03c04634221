/*
 * Composes the home panorama screen inside a constraints box. It builds a layout from the measured
 * size and insets, optionally paints an ambient background, then emits the list content, the
 * chrome and the toast host. The media item sheet and the pending action dialog appear only while
 * their shared states hold a value. Because a box draws children in emission order, the sheet and
 * dialog sit above the list and chrome. The sheet, dialog and toast callbacks receive the same
 * MutableStates the screen reads, so their actions can clear the state that hides them.
 */
package app.home2

import app.home.HomeArtworkTone
import android.content.Context
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.catalog2.MediaDetailClickAction
import app.home.ZeroArgDispatcher
import app.review.StateResetAction
import kotlinx.coroutines.CoroutineScope
import app.data.model.MediaItem

@Composable
fun BoxWithConstraintsScope.BannerContent(
    topInset: Float,
    startInset: Float,
    endInset: Float,
    pageContract: HomePageContract,
    loadState: MutableState<HomePanoramaUiState>,
    density: Density,
    callbacks: HomeCallbacks,
    bottomInset: Float,
    dominantColor: MutableState<HomeArtworkTone>,
    listConfig: PanoramaListConfig,
    listState: LazyListState,
    listCallbacks: PanoramaListCallbacks,
    continuous: Boolean,
    onRefresh: () -> Unit,
    viewModel: HomeViewModel2,
    onPageChanged: (Int) -> Unit,
    scrollController: PanoramaScrollController,
    currentPage: MutableState<Int>,
    overlayItem: MutableState<MediaItem?>,
    pendingAction: MutableState<PendingAction?>,
    showChrome: State<Boolean>,
    toast: MutableState<PanoramaToast?>,
    scope: CoroutineScope,
    context: Context,
) {
    // The constraints are passed as raw dp numbers through `.value`, so the layout works in dp
    // units rather than pixels.
    val layout = PanoramaLayout(
        maxWidth.value,
        maxHeight.value,
        topInset,
        startInset,
        endInset,
    )

    // The ambient background is drawn only when the featured area is shown and the layout is
    // landscape but not compact landscape; portrait and compact landscape get none.
    if (loadState.value.showsFeatured && layout.isLandscape && !layout.isCompactLandscape) {
        drawAmbientBackground(dominantColor.value, pageContract)
    }
    // A null factory turns off the overscroll effect for the list content.
    CompositionLocalProvider(
        LocalOverscrollFactory provides null,
    ) {
        PanoramaListContent(
            listConfig,
            density,
            listState,
            loadState,
            topInset,
            layout,
            listCallbacks,
            pageContract,
            continuous,
            onRefresh,
            viewModel,
            callbacks,
            onPageChanged,
            bottomInset,
            scrollController,
            dominantColor,
            currentPage,
            overlayItem,
            pendingAction,
        )
    }
    // The action is rebuilt only when `loadState` or `density` changes, and it keeps the
    // `scrollController` it captured when it was created.
    val onChromeAction = remember(loadState, density) {
        PanoramaChromeAction(scrollController, density, loadState)
    }
    PanoramaChrome(
        layout,
        pageContract,
        showChrome.value,
        onChromeAction,
        loadState.value.visibleSectionRows,
        callbacks,
    )
    // With no keys, one dismiss action is created and kept for this composition, tied to the
    // `toast` state object passed the first time.
    val onToastDismiss = remember { MediaDetailClickAction(1, toast) }
    // The toast sits at the bottom centre, lifted by the bottom inset plus 12 dp; for example, an
    // inset of 24 gives 36 dp of padding.
    PanoramaToastHost(
        toast.value,
        pageContract,
        Modifier.align(Alignment.BottomCenter).padding(bottom = (bottomInset + 12).dp),
        onToastDismiss,
    )
    // Reading the state once into a local lets the null check smart cast `item`, so one
    // composition pass uses a single value throughout.
    val item = overlayItem.value
    if (item != null) {
        val onDismiss = remember { ZeroArgDispatcher(overlayItem, 1) }
        // Keying on `item` rebuilds the sheet actions when a different item is shown, so no action
        // acts on an earlier item.
        val onPrimary = remember(callbacks, item) { SheetPrimaryAction(callbacks, item, overlayItem) }
        val onSecondary = remember(callbacks, item) { SheetSecondaryAction(callbacks, item, overlayItem) }
        val onLaunch = remember(scope, viewModel, item, context) {
            SheetLaunchAction(scope, overlayItem, viewModel, item, context, toast)
        }
        val onViewModelAction = remember(viewModel, item, context) {
            SheetViewModelAction(viewModel, item, context, overlayItem, toast)
        }
        MediaItemSheet(
            item,
            pageContract,
            onDismiss,
            onPrimary,
            onSecondary,
            onLaunch,
            onViewModelAction,
        )
    }
    // The dialog shows only while a pending action is set, and the reset action given as
    // `onDismiss` holds `pendingAction`.
    val pending = pendingAction.value
    if (pending != null) {
        val onDismiss = remember { StateResetAction(1, pendingAction) }
        val onConfirm = remember(viewModel, pending, callbacks) {
            PendingActionConfirm(viewModel, pending, callbacks, pendingAction)
        }
        PendingActionDialog(pending, pageContract, onDismiss, onConfirm)
    }
}
