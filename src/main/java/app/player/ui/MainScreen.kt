/*
 * Builds the player's main screen: a header holding a two-part logo and a row of tab labels, drawn
 * over a full-size Android view container that hosts the tab content. MainContent keeps the
 * selected tab index as saveable state and one FocusRequester per tab. It moves focus back to the
 * tab row at startup, on tab changes, when the header reappears, when the overlay closes and when
 * the source menu dialog closes. Folder, source and loading values are collected from the media
 * source service. Header and overlay flags come from an activity-scoped FeedViewModel and drive
 * the header's fade and slide animation.
 */
@file:JvmName("MainScreen")
@file:JvmMultifileClass

package app.player.ui

import android.widget.FrameLayout
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.backdrop2.HomeTab
import app.home.FeedViewModel
import app.home.OverlayHost
import app.media.MediaSourceService
import app.sources.SourceCatalog
import com.melrelio.app.R

@Composable
fun AppLogo() {
    Row(
        modifier = Modifier.padding(start = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(0.8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is forced to 43.2 by 79.2 dp, taller than this 33.6 dp box. wrapContentSize
        // pins its bottom edge to the box bottom and the clip cuts the rest, so only the lowest
        // 33.6 dp shows, tinted with the accent colour through SrcIn.
        Box(modifier = Modifier.size(45.6.dp, 33.6.dp).clip(RoundedCornerShape(0.dp))) {
            Image(
                painter = painterResource(R.drawable.ic_main_screen_wave),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize(Alignment.BottomCenter)
                    .requiredSize(43.2.dp, 79.2.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = BlendModeColorFilter(colorResource(R.color.accent_graphite), BlendMode.SrcIn)
            )
        }
        // The same crop, aligned to the top instead: of the 61.6 dp tall image only the upper 32
        // dp stays inside the 32 dp square, and it keeps the drawable's own colours.
        Box(modifier = Modifier.size(32.dp).clip(RoundedCornerShape(0.dp))) {
            Image(
                painter = painterResource(R.drawable.ic_main_screen_wave),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize(Alignment.TopCenter)
                    .requiredSize(33.6.dp, 61.6.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Emits two children in a fixed order, the leading slot inside a 260 dp wide box first and the
 * tabs second, and lets EndAlignedMeasurePolicy measure and place them.
 */
@Composable
fun HeaderBar(
    modifier: Modifier,
    leading: @Composable () -> Unit,
    tabs: @Composable () -> Unit
) {
    val measurePolicy = remember { EndAlignedMeasurePolicy }
    Layout(
        content = {
            Box(modifier = Modifier.width(260.dp)) {
                leading()
            }
            Box {
                tabs()
            }
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * With a null activity no service or view model is read, the service values fall back to empty
 * list, null and false, and the startup and tab-change focus requests are skipped.
 */
@Composable
fun MainContent(activity: FragmentActivity?) {
    // Stores an index into HomeTab.entries rather than the enum, so rememberSaveable can restore
    // it. The state object itself is also handed to HomeFocusCollector.
    val selectedTabState = rememberSaveable { mutableStateOf(HomeTab.HOME.ordinal) }
    var selectedTab by selectedTabState
    var showSourceMenu by remember { mutableStateOf(false) }
    var sourceMenuRequested by remember { mutableStateOf(false) }
    val mainTabs = HomeTab.entries
    // One requester per tab, in the same order as HomeTab.entries.
    val tabFocusRequesters = remember { List(mainTabs.size) { FocusRequester() } }
    val contentFocusRequester = remember { FocusRequester() }
    // Focus target restored when the source menu closes
    val savedTabFocusRequester = remember { mutableStateOf(tabFocusRequesters[selectedTab]) }

    // Keyed on activity, so a new activity looks the service up again; a null activity gives a
    // null service.
    val service = remember(activity) { activity?.let { MediaSourceService.getService(it.application) } }
    val foldersState = service?.folders?.collectAsState() ?: remember { mutableStateOf(emptyList()) }
    val sources by service?.sources?.collectAsState() ?: remember { mutableStateOf(emptyList()) }
    val currentFolder by service?.currentFolder?.collectAsState() ?: remember { mutableStateOf(null) }
    val folderLoading by service?.folderLoading?.collectAsState() ?: remember { mutableStateOf(false) }
    val folders = foldersState.value

    // Whether any configured source is a cloud media server source.
    val hasCloud = remember(sources) {
        // For example, sources of types A and B with only B listed in
        // SourceCatalog.mediaServerSources give true, while an empty source list gives false.
        sources.any { source -> SourceCatalog.mediaServerSources.any { it.type == source.type } }
    }

    val sharedHomeAnalytics = remember(activity) {
        // ViewModelProvider on the activity returns the activity-scoped FeedViewModel instance. A
        // null result also turns off every focus effect keyed on it below.
        activity?.let { ViewModelProvider(it).get(FeedViewModel::class.java).analytics }
    }

    // True on the home tab whenever a folder is set.
    val isHomeFolderActive = mainTabs[selectedTab] == HomeTab.HOME && currentFolder != null
    // By operator precedence this reads (home and no folder) or (cloud tab and no cloud source).
    // Either case drops the container's 80 dp top padding.
    val showEmptyState = mainTabs[selectedTab] == HomeTab.HOME && currentFolder == null ||
        mainTabs[selectedTab] == HomeTab.CLOUD && !hasCloud

    val headerHidden by sharedHomeAnalytics?.headerHidden?.collectAsState() ?: remember { mutableStateOf(false) }
    val overlayShown by sharedHomeAnalytics?.overlayShown?.collectAsState() ?: remember { mutableStateOf(false) }

    // The header fades and slides up while a folder is open on the home tab and the header is hidden.
    val hideHeader = isHomeFolderActive && headerHidden
    // Both animations share the same 250 ms curve, so the fade to 0 and the 12 dp upward slide
    // finish together.
    val headerAlpha by animateFloatAsState(
        targetValue = if (hideHeader) 0f else 1f,
        animationSpec = tween(250, easing = FastOutSlowInEasing),
        label = "headerAlpha"
    )
    val headerOffset by animateDpAsState(
        targetValue = if (hideHeader) (-12).dp else 0.dp,
        animationSpec = tween(250, easing = FastOutSlowInEasing),
        label = "headerOffset"
    )
    // These let the long-lived effects and the view's update lambda read the latest tab and folder
    // flag without restarting.
    val currentTab by rememberUpdatedState(selectedTab)
    val currentHomeFolderActive by rememberUpdatedState(isHomeFolderActive)

    // runCatching turns an exception from requestFocus into false instead of a crash.
    fun requestTabFocus(): Boolean =
        runCatching { tabFocusRequesters[selectedTab].requestFocus() }.isSuccess

    // When the analytics object changes or this composable leaves, focus goes to the latest
    // selected tab. Nothing happens when there was no analytics object.
    DisposableEffect(sharedHomeAnalytics) {
        onDispose {
            if (sharedHomeAnalytics != null) runCatching { tabFocusRequesters[currentTab].requestFocus() }
        }
    }
    LaunchedEffect(sharedHomeAnalytics) {
        // Each time the header becomes visible again, focus returns to the current tab label.
        sharedHomeAnalytics?.headerHidden?.collect { hidden ->
            if (!hidden) runCatching { tabFocusRequesters[currentTab].requestFocus() }
        }
    }
    LaunchedEffect(sharedHomeAnalytics) {
        // When the overlay closes while the home tab is selected, focus moves to the home tab
        // label.
        sharedHomeAnalytics?.overlayShown?.collect { shown ->
            if (!shown && mainTabs[selectedTab] == HomeTab.HOME) {
                runCatching { tabFocusRequesters[selectedTab].requestFocus() }
            }
        }
    }
    LaunchedEffect(sharedHomeAnalytics) {
        // Runs once per analytics object. With no folders on the home tab the menu opens on entry,
        // and savedTabFocusRequester still holds the tab selected at first composition.
        if (sharedHomeAnalytics != null && mainTabs[selectedTab] == HomeTab.HOME && folders.isEmpty()) {
            sourceMenuRequested = true
            showSourceMenu = true
        }
    }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the initial focus request happens only once.
        if (activity != null) requestTabFocus()
    }
    // The selected tab's fragment is placed in the container below while the activity is resumed;
    // a new tab restarts the switch.
    LaunchedEffect(activity, selectedTab) {
        HomeFocusCollector(activity, mainTabs, selectedTabState, tabFocusRequesters).collect()
    }
    LaunchedEffect(selectedTab) {
        // No focus request is made when the settings tab is selected.
        if (activity != null && mainTabs[selectedTab] != HomeTab.SETTINGS) requestTabFocus()
    }

    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.player_bg_dark))) {
        // The factory runs once. The container gets the fragment_container id and uses the
        // activity as its context when one exists.
        AndroidView(
            factory = { context -> FrameLayout(activity ?: context).apply { id = R.id.fragment_container } },
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = if (mainTabs[selectedTab] != HomeTab.SETTINGS && !isHomeFolderActive && !showEmptyState) {
                        // The 80 dp leaves room for the header above tab content. Settings, an
                        // open home folder and the empty state start at the top edge, under the
                        // header.
                        80.dp
                    } else {
                        0.dp
                    }
                )
                .focusProperties { up = tabFocusRequesters[selectedTab] },
            update = { view ->
                view.isFocusable = sharedHomeAnalytics != null && !currentHomeFolderActive
                if (currentHomeFolderActive && view.hasFocus()) {
                    // The container stops being focusable once a folder opens on home, so if it
                    // still holds focus, focus is pulled back to the current tab.
                    runCatching { tabFocusRequesters[currentTab].requestFocus() }
                }
            }
        )
        // True only while a folder is open on the home tab and the overlay is shown.
        OverlayHost(isHomeFolderActive && overlayShown) {
            HeaderBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = headerOffset)
                    .alpha(headerAlpha)
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                leading = { AppLogo() },
                tabs = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The index matches the tabFocusRequesters order. Focusing a label selects
                        // its tab, so moving through the row switches tabs without a click.
                        mainTabs.forEachIndexed { index, tab ->
                            BasicText(
                                text = tab.name,
                                modifier = Modifier
                                    .focusRequester(tabFocusRequesters[index])
                                    .onFocusChanged { if (it.isFocused) selectedTab = index }
                                    .clickable {
                                        // Clicking home with no folders opens the source menu
                                        // instead of selecting it. The clicked requester is saved
                                        // so focus can return there when the dialog closes.
                                        if (tab == HomeTab.HOME && folders.isEmpty()) {
                                            savedTabFocusRequester.value = tabFocusRequesters[index]
                                            sourceMenuRequested = true
                                            showSourceMenu = true
                                        } else {
                                            selectedTab = index
                                        }
                                    }
                            )
                        }
                    }
                }
            )
        }
    }

    if (showSourceMenu) {
        // The arguments are positional. All five callbacks close the dialog, and the first, fourth
        // and fifth also return focus to the saved tab, the first only when an analytics object
        // exists.
        SourceMenuDialog(
            folders,
            currentFolder,
            folderLoading,
            {
                sourceMenuRequested = false
                showSourceMenu = false
                if (sharedHomeAnalytics != null) runCatching { savedTabFocusRequester.value.requestFocus() }
            },
            {
                sourceMenuRequested = false
                showSourceMenu = false
            },
            {
                sourceMenuRequested = false
                showSourceMenu = false
            },
            {
                sourceMenuRequested = false
                showSourceMenu = false
                runCatching { savedTabFocusRequester.value.requestFocus() }
            },
            { _ ->
                sourceMenuRequested = false
                showSourceMenu = false
                runCatching { savedTabFocusRequester.value.requestFocus() }
            }
        )
    }
}
