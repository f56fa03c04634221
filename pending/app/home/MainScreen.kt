/*
 * Renders the home screen. ModelScreen collects the view model's state and passes it to
 * MainScreen. MainScreen works out which sections have data, picks a colour set, builds a map of
 * server appearances, and hands its shared mutable state to HomePanoramaContent. It also owns two
 * overlays: a detail overlay shown while thumbnailTargetItem is non-null, and a removal dialog
 * opened when the chrome's routing flow emits WEBVIEW_HOST. Scroll-to-top requests from the
 * chrome, and focus recovery, go through scrollToTopIfNeeded, which shares one job holder so that
 * only one scroll animation runs at a time.
 */
package app.home

import android.app.Application
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.mediasource.ui.EmptyImageLocal
import app.dialogs.FocusableCard
import app.media.MediaSourceService
import app.media.ServerAppearance
import app.media.ServerAppearanceJson
import com.melrelio.app.ui.account.ActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fills its box with two stacked backgrounds derived from the artwork tone and light or dark mode.
 * The first is a vertical gradient that holds the base colour over the top 55% and then blends
 * into the floor colour at the bottom. The second is a radial glow at 55% alpha drawn on top of
 * it.
 */
@Composable
private fun ambientBackground(tone: HomeArtworkTone, dark: Boolean) {
    val baseHue = if (dark) 0.85f else 0.25f
    val baseSaturation = if (dark) 0.45f else 0.08f
    val baseValue = if (dark) 0.14f else 0.96f
    val baseColor = Color(tone.toColor(baseHue, baseSaturation, baseValue))
    // Each colour is animated over 800 ms, so a change of tone or of dark mode cross-fades instead
    // of jumping.
    val targetBase = animateColorAsState(baseColor, tween(800), label = "ambientBase")
    
    val glowColor = Color(if (dark) tone.toColor(1.0f, 0.55f, 0.32f)
                   else tone.toColor(0.6f, 0.2f, 0.95f))
    val targetGlow = animateColorAsState(glowColor, tween(800), label = "ambientGlow")
    
    val floorHue = if (dark) 0.7f else 0.15f
    val floorSat = if (dark) 0.4f else 0.04f
    val floorVal = if (dark) 0.07f else 0.985f
    val floorColor = Color(tone.toColor(floorHue, floorSat, floorVal))
    val targetFloor = animateColorAsState(floorColor, tween(800), label = "ambientFloor")
    
    // Compose resolves a centre x of positive infinity to the box width, so the 1400 px glow
    // starts at the top-right corner and fades to transparent.
    Box(modifier = Modifier.fillMaxSize().background(
        Brush.verticalGradient(
            0.0f to targetBase.value,
            0.55f to targetBase.value,
            1.0f to targetFloor.value
        )
    ).background(
        Brush.radialGradient(
            listOf(targetGlow.value.copy(alpha = 0.55f), Color.Transparent),
            radius = 1400f, center = Offset(Float.POSITIVE_INFINITY, 0f)
        )
    ))
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainScreen(state: HomePanoramaUiState, chrome: SelectionController,
    dark: Boolean, actions: NavigationTargets, viewModel: HomePanoramaViewModel?) {
    val ctx = LocalContext.current
    // Read from the system uiMode, independently of the dark parameter; both are passed to the
    // content.
    val isSystemDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val footer = remember { FocusRequester() }
    
    // Starts at Default and is replaced each time thumbnailLoadKey changes.
    val selectedArtworkTone = remember { mutableStateOf(HomeArtworkTone.Default) }
    val thumbnailLoadKey = remember { mutableStateOf<String?>(null) }
    // While this is non-null, the detail overlay below is composed for that item.
    val thumbnailTargetItem = remember { mutableStateOf<ResumeItem?>(null) }
    val showRemovalConfirmDialog = remember { mutableStateOf(false) }

    val firstVisibleSection = state.preferences.visibleSections.firstOrNull()
    // FEATURED must be the first visible section and have items or still be loading. For example,
    // while loading with no items, featuredCondition is true but featuredVisible is false.
    val featuredCondition = firstVisibleSection == ContentCategory.FEATURED
            && (state.featured.isNotEmpty() || state.isLoadingFeatured)
    val featuredVisible = featuredCondition && state.featured.isNotEmpty()
    val featuredSelected = remember { mutableStateOf(false) }
    val recommendedScrollJob = remember { mutableStateOf<Job?>(null) }
    // When the featured row stops being visible, the chrome selection and the local flag are both
    // reset.
    LaunchedEffect(featuredVisible) {
        if (!featuredVisible) {
            chrome.clearSelection()
            featuredSelected.value = false
        }
    }

    // Keyed on the flag as well, so toggling it re-runs this check. runCatching absorbs the
    // exception requestFocus throws when the footer requester is not attached.
    LaunchedEffect(featuredSelected.value, featuredVisible) {
        if (!featuredVisible) {
            featuredSelected.value = false
            runCatching { footer.requestFocus() }
        }
    }

    // Clears the selection when the screen leaves composition or when a different chrome is
    // supplied.
    DisposableEffect(chrome) { onDispose { chrome.clearSelection() } }

    LaunchedEffect(chrome) {
        // Captures the MutableState holder rather than its value, so every scrollToTop call sees
        // the latest job.
        val job = recommendedScrollJob
        chrome.bindScrollAction(object : GlobalChrome.ScrollAction {
            override fun scrollToTop() { scrollToTopIfNeeded(listState, scope, job) }
        })
    }

    // Only the WEBVIEW_HOST command acts; every other command is ignored. Collection lasts until
    // chrome changes.
    LaunchedEffect(chrome) { chrome.slot6Routing()
        .collect { cmd ->
            if (cmd == GlobalChrome.WEBVIEW_HOST) { showRemovalConfirmDialog.value = true }
        } }

    // Reload the artwork tone whenever the thumbnail key changes
    LaunchedEffect(thumbnailLoadKey.value) {
        // A null key yields Default without calling loadArtworkTone.
        val targetKey = thumbnailLoadKey.value
        selectedArtworkTone.value =
            if (targetKey == null) HomeArtworkTone.Default else loadArtworkTone(ctx, targetKey)
    }
    val bringIntoViewSpec = LocalBringIntoViewSpec.current
    val verticalScrollSpec = remember { VerticalBringIntoViewSpec() }
    val resolvedUi = state
    val visibleSections = resolvedUi.preferences.visibleSections
    // FEATURED and ADDITIONS are never counted. LIBRARIES is counted by the additions list, and
    // any category not listed is counted by filteredRecommendations. For example, visible [RESUME,
    // MOVIES] with an empty resume list leaves only MOVIES, if it has rankings.
    val showRecommendedWithData = visibleSections.filter {
        when (it) {
            ContentCategory.FEATURED -> false; ContentCategory.ADDITIONS -> false
            ContentCategory.RESUME -> resolvedUi.visibleResume.isNotEmpty()
            ContentCategory.MOVIES, ContentCategory.SHOWS -> resolvedUi.rankingsFor(it).isNotEmpty()
            ContentCategory.LIBRARIES -> resolvedUi.additions.isNotEmpty()
            else -> resolvedUi.filteredRecommendations.isNotEmpty()
        }
    }
    // Libraries that are pinned and have at least one item.
    val pinCount = resolvedUi.libraries.filter {
        resolvedUi.preferences.pinned.contains(it.id) && it.items.isNotEmpty()
    }.filter { it.items.isNotEmpty() }
    val r = showRecommendedWithData.size
    val rm = pinCount.size
    // Shelves take priority over pinned libraries, which take priority over the footer. For
    // example, r = 0 and rm = 2 gives PINNED; r = 0 and rm = 0 gives CUSTOMIZE_FOOTER.
    val packageSetIndex = if (r > 0) ColorSet.SHELF else if (rm > 0) ColorSet.PINNED else ColorSet.CUSTOMIZE_FOOTER
    
    val hasLocalSources = remember { mutableStateOf(false) }
    // Looked up once through the application context; collectAsState then recomposes whenever the
    // source list changes.
    val serverSources = remember {
        MediaSourceService.getInstance(ctx.applicationContext as Application).sources
    }.collectAsState()
    
    // Appearance per server id; secondary entries are keyed "<id>-<key>"
    val serverAppearances = remember(serverSources.value) {
        val map = mutableMapOf<String, ServerAppearance>()
        // Only these four source types contribute appearances.
        serverSources.value.filter { it.type == "plex" || it.type in listOf("emby", "jellyfin", "feiniu") }.forEach { source ->
            val apps = ServerAppearanceJson.parseAppearances(source.userInfo)
            apps.forEach { (key, app) ->
                val poster = if (key == "source") source.id else "${source.id}-$key"
                map[poster] = app
            }
        }
        // If two entries produce the same key, the later one overwrites the earlier.
        map.toMap()
    }

    // Active only when both flags are true. MainScreen only initialises hasLocalSources to false
    // and passes it into HomePanoramaContent.
    BackHandler(enabled = hasLocalSources.value && dark) {
        featuredSelected.value = false
        chrome.clearSelection()
    }

    // Every composable inside the content can read the appearance map through EmptyImageLocal.
    CompositionLocalProvider(
        EmptyImageLocal provides serverAppearances
    ) {
        HomePanoramaContent(
            hasLocalSources, featuredSelected, recommendedScrollJob, featuredCondition, isSystemDark,
            verticalScrollSpec, selectedArtworkTone, listState, state, chrome, dark, viewModel, scope,
            actions, showRecommendedWithData, bringIntoViewSpec, packageSetIndex, featuredVisible,
            pinCount, footer, thumbnailLoadKey, thumbnailTargetItem, showRemovalConfirmDialog
        )
    }

    // Detail overlay for the selected item
    val overlayItem = thumbnailTargetItem.value
    // Composed after the content so it draws above it. Each callback clears thumbnailTargetItem,
    // which closes the overlay. onPlay clears it before launching playback, while onTracks calls
    // openTracks first. With a null viewModel, play and tracks do nothing.
    overlayItem?.let { item ->
        ContentScaffold(
            item = item,
            onBack = { thumbnailTargetItem.value = null },
            onDetails = {
                thumbnailTargetItem.value = null
                actions.openDetails(item)
            },
            onPlay = {
                thumbnailTargetItem.value = null
                scope.launch { viewModel?.play(ctx, item) }
            },
            onTracks = {
                viewModel?.openTracks(ctx, item)
                thumbnailTargetItem.value = null
            },
        )
    }

    // The dialog needs a view model; its dismiss callback resets the flag that opened it.
    if (showRemovalConfirmDialog.value && viewModel != null) {
        DismissAction(viewModel) { showRemovalConfirmDialog.value = false }
    }
}

/**
 * Any shelf present gives PanoramaDimens.shelfSpacing; otherwise 28 dp when expanded, or 12 dp
 * when not.
 */
private fun sectionSpacing(shelfCount: Int, expanded: Boolean): Dp =
    if (shelfCount > 0) PanoramaDimens.shelfSpacing else if (expanded) 28.dp else 12.dp

// Starts a scroll back to the top unless one is already running or the list is already there
private fun scrollToTopIfNeeded(listState: LazyListState, scope: CoroutineScope,
    recommendedScrollJob: MutableState<Job?>) {
        val running = recommendedScrollJob.value
        // && binds tighter than ||, so this returns early when a previous scroll job is still
        // active, or when the list is exactly at index 0 with offset 0. Index 0 with offset 40
        // still scrolls.
        if (running != null && running.isActive ||
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) {
            return
        }
        // Storing the job makes repeated calls during the animation return early.
        recommendedScrollJob.value = scope.launch { listState.animateScrollToItem(0) }
}

/**
 * Passes the model as viewModel too, so play, tracks and the removal dialog are enabled in
 * MainScreen.
 */
@Composable
fun ModelScreen(
    model: HomePanoramaViewModel,
    chrome: SelectionController,
    dark: Boolean,
    actions: NavigationTargets
) {
    val state by model.stateFlow.collectAsState()
    MainScreen(state = state, chrome = chrome, dark = dark, actions = actions, viewModel = model)
}

/**
 * A button above a description. Whenever focus enters the column, the chrome is told
 * setTextFilled(WEBVIEW_HOST).
 */
@Composable
private fun EmptyState(
    chrome: SelectionController,
    modifier: Modifier,
    onPreviousSection: (() -> Unit)?,
    onActionSelected: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp).onFocusChanged { if (it.hasFocus) chrome.setTextFilled(GlobalChrome.WEBVIEW_HOST) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The up-arrow handler is attached only when onPreviousSection is given.
        ActionButton(
            text = stringResource(R.string.action_choose_libraries),
            iconRes = R.drawable.ic_home_panorama_edit_library,
            onClick = onActionSelected,
            modifier = if (onPreviousSection != null)
                Modifier.onPreviewKeyEvent { event ->
                        if (event.isUpArrow) {
                            onPreviousSection()
                            // Returning true consumes the up arrow so normal focus movement does
                            // not also run; every other key passes through.
                            true
                        } else {
                            false
                        }
                    }
            else Modifier
        )
        Text(
            text = stringResource(R.string.action_choose_libraries_desc),
            color = colorResource(R.color.home_panorama_ink_soft),
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.widthIn(max = 420.dp)
        )
    }
}

/**
 * Picks a HorizontalSection per category. FEATURED and ADDITIONS draw nothing here, and LIBRARIES
 * shows the additions list. Every section sends a left-edge event to onPlay.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CategorySection(category: ContentCategory, state: HomePanoramaUiState,
    chrome: SelectionController, bringIntoViewSpec: BringIntoViewSpec,
    modifier: Modifier, actions: NavigationTargets,
    onPlay: () -> Unit, onDetails: (Any) -> Unit) {
    val ctx = LocalContext.current
    val title = stringResource(sectionTitleRes(category))
    when (category) {
        ContentCategory.FEATURED -> {}
        ContentCategory.RESUME -> {
            HorizontalSection(category.key, title, state.visibleResume, { it }, chrome, bringIntoViewSpec,
                modifier, onLeftEdge = onPlay, itemContent = {
                    PanoramaCardContent(actions, onDetails)
                })
        }
        ContentCategory.MOVIES, ContentCategory.SHOWS -> {
            // withIndex pairs each ranked item with its zero-based position for the ranked card
            // content.
            val rankedItems = state.rankingsFor(category).withIndex().toList()
            HorizontalSection(category.key, title, rankedItems, { it }, chrome, bringIntoViewSpec,
                modifier, onLeftEdge = onPlay, itemContent = {
                    PanoramaRankedItemContent(state, actions)
                })
        }
        ContentCategory.ADDITIONS -> {}
        ContentCategory.LIBRARIES -> {
            HorizontalSection(category.key, title, state.additions, { it }, chrome, bringIntoViewSpec,
                modifier, onLeftEdge = onPlay, itemContent = {
                    PanoramaAdditionContent(ctx, actions)
                })
        }
        else -> {
            // Only this fallback section asks the chrome for more content via requestDiscover when
            // the row's end is reached.
            HorizontalSection(category.key, title, state.filteredRecommendations,
                { it }, chrome, bringIntoViewSpec, modifier,
                onEndReached = chrome::requestDiscover, onLeftEdge = onPlay,
                itemContent = { FooterFocusListener(actions) })
        }
    }
}

/**
 * Wraps ConfirmRemoveContent in a FocusableCard that calls onBack. Focus is requested once, after
 * the first composition, because the effect is keyed on Unit.
 */
@Composable
private fun ContentScaffold(item: ResumeItem,
    onBack: () -> Unit, onDetails: () -> Unit, onPlay: () -> Unit, onTracks: () -> Unit) {
    val focusRequester = remember { FocusRequester() }
    FocusableCard(item.title, onBack) {
        ConfirmRemoveContent(item = item, focusRequester = focusRequester,
            onDetails = onDetails, onPlay = onPlay, onTracks = onTracks)
    }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * Uses showSearchOverlay as a failure marker between calls. A successful focus resets it, a first
 * failure sets it and scrolls, and a second failure clears both it and the selection. For example,
 * fail then succeed leaves it true then false.
 */
private fun requestFocusOrDismiss(featuredVisible: Boolean, chrome: SelectionController,
    showSearchOverlay: MutableState<Boolean>, footer: FocusRequester,
    recommendedListState: LazyListState, scope: CoroutineScope,
    recommendedScrollJob: MutableState<Job?>) {
        // Without a visible featured row, no focus attempt is made; the marker and the selection
        // are simply reset.
        if (!featuredVisible) {
            showSearchOverlay.value = false
            chrome.clearSelection()
            return
        }
        // runCatching turns the exception from an unattached requester into a failed result
        // instead of a crash.
        val focusResult = runCatching { footer.requestFocus() }
        if (focusResult.isSuccess) {
            showSearchOverlay.value = false
        } else if (showSearchOverlay.value) {
            // Second failure in a row: give up and hand focus back
            showSearchOverlay.value = false
            chrome.clearSelection()
        } else {
            // First failure: scroll back to the top so the target can be composed
            showSearchOverlay.value = true
            scrollToTopIfNeeded(recommendedListState, scope, recommendedScrollJob)
        }
}
