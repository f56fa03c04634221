/*
 * Renders the home panorama screen inside a constraints-aware box. It derives a layout from the
 * available size and may paint an ambient backdrop. It then shows the section list and overlays a
 * chrome bar, a bottom banner and up to two dialogs. Box children draw in order, so these later
 * elements sit over the list. Each dialog is shown only while its selectedRecord or pendingTitle
 * state is non-null, and its callbacks are remembered keyed on the item they act on.
 */
package app.panorama

import app.home.ResumeItem

import actions.RetryAction
import actions.SelectRecordAction
import android.content.Context
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrelio.app.ui.account.MultiActionHandler
import kotlinx.coroutines.CoroutineScope

@Composable
fun BoxWithConstraintsScope.HomeContentBox(
    inset: Dp,
    uiState: PanoramaColors,
    sheetState: MutableState<HomePanoramaUiState>,
    density: Density,
    actions: HomePanoramaCallbacks,
    bottomBarHeight: Dp,
    pendingDialog: MutableState<HomeArtworkTone>,
    navigator: HomePanoramaNestedScrollConnection,
    listState: LazyListState,
    expanded: Boolean,
    onRetry: () -> Unit,
    repository: PanoramaViewModel,
    onItemClick: (DescribedItem) -> Unit,
    dialogs: ScrollProgress,
    selectedItem: MutableState<ItemKey2?>,
    selectedRecord: MutableState<ResumeItem?>,
    pendingTitle: MutableState<DescribedItem?>,
    loggedIn: State<Boolean>,
    snackbarState: MutableState<PanoramaToast?>,
    scope: CoroutineScope,
    context: Context
) {
    // maxWidth and maxHeight come from the BoxWithConstraints receiver, so the layout is
    // recomputed whenever the incoming constraints change.
    val ui = PanoramaLayout(maxWidth, maxHeight, inset)
    val hasFeatured = sheetState.value.isFeaturedVisible()

    // The ambient background needs a visible featured section and a wide layout that is not a
    // landscape phone, so a wide landscape phone skips it.
    if (hasFeatured && ui.isWide && !ui.isLandscapePhone) {
        PanoramaComposables.drawAmbientBackground(pendingDialog.value, uiState)
    }

    // Providing null as the overscroll factory removes the overscroll effect from the list
    // composed in this block.
    CompositionLocalProvider(LocalOverscrollFactory provides null) {
        // Remembered per density
        val pull = remember(density) { PullPaddingValues(dialogs, density) }
        // ListContentBuilder captures all state needed for section rendering internally.
        // We rebuild only when inputs that affect content actually change.
        val content = remember(sheetState, inset, ui, uiState, expanded, onRetry, repository, actions, onItemClick, bottomBarHeight) {
            ListContentBuilder(
                sheetState, inset, ui, uiState, expanded, onRetry, repository,
                actions, dialogs, pendingDialog, selectedItem, selectedRecord, pendingTitle,
                onItemClick = onItemClick,
                bottomContentPadding = bottomBarHeight
            )
        }
        // The nested-scroll connection receives scroll deltas around the list's own scrolling, and
        // the pull padding becomes the list's content padding.
        LazyColumn(
            modifier = Modifier.fillMaxSize().nestedScroll(navigator),
            state = listState,
            contentPadding = pull,
            content = content
        )
    }

    val scaleProvider = remember(sheetState, density) { ScaleFactorProvider(dialogs, density, sheetState) }
    PanoramaComposables.drawChromeBar(ui, uiState, loggedIn.value, scaleProvider, sheetState.value.isRefreshing, actions)

    // For example, with a 56dp bottom bar the banner sits 68dp above the bottom edge.
    val bannerModifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(bottom = bottomBarHeight + 12.dp)
    // Because it is keyed on nothing, the handler built on first composition is reused for as long
    // as this call site stays composed.
    val dismissBanner = remember { MultiActionHandler(1, snackbarState) }
    PanoramaComposables.drawAnimatedBanner(snackbarState.value, uiState, bannerModifier, dismissBanner)

    // Media dialog — only compose when needed
    selectedRecord.value?.let { item ->
        val retry = remember { RetryAction(2, selectedRecord) }
        // Keying on item means that selecting another record rebuilds these callbacks, so they act
        // on the record currently selected.
        val select = remember(actions, item) { SelectRecordAction(actions, item, selectedRecord, 1) }
        val clear = remember(actions, item) { ClearAndDispatch(actions, item, selectedRecord) }
        val pending = remember(scope, repository, item, context) { PendingTitleAction(scope, selectedRecord, repository, item, context, snackbarState) }
        val dismiss = remember(repository, item, context) { DialogDismissAction(repository, item, context, selectedRecord, snackbarState) }
        ComposeDialogs.ItemActionsDialog(item, uiState, retry, select, clear, pending, dismiss)
    }

    // This dialog is composed independently of the media dialog, so both can show at once when
    // both states are set.
    pendingTitle.value?.let { item ->
        val clearState = remember { ClearStateAction(pendingTitle) }
        val dismissItem = remember(repository, item, actions) {
            ItemDismissAction(repository, item, actions, pendingTitle)
        }
        ComposeDialogs.OptionsDialog(item, uiState, clearState, dismissItem)
    }
}
