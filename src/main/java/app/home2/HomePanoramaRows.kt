package app.home2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.model.MediaItem
import app.home.HomeArtworkTone
import app.home.ResumeItem
import app.ui.compose.CatalogMediaMatch
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.R
import kotlinx.coroutines.CoroutineScope

/*
 * The rows and chrome pieces of the home panorama that ToolbarRow, AnimatedBanner and
 * SectionContent (ComposeUiUtils.kt) compose: glass-button clicks, tinted icons, the toast card,
 * the featured pager, the connect shortcuts and the poster/resume rails.
 */

/** The shape of a rail's cards: portrait posters or landscape stills. */
internal enum class PosterShape(val ratio: Float) { POSTER(2f / 3f), LANDSCAPE(16f / 9f) }

/** A click without ripple, for the glass chrome whose own fill shows the state. */
internal fun Modifier.chromeClickable(interactionSource: MutableInteractionSource?, onClick: () -> Unit): Modifier =
    clickable(interactionSource = interactionSource, indication = null, onClick = onClick)

/** A drawable icon of the given size tinted with `tint`. */
@Composable
internal fun ChromeIcon(size: Dp, iconRes: Int, tint: Color) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(size),
        colorFilter = ColorFilter.tint(tint)
    )
}

/** The toast card: optional icon, the message, and the action title when the toast has one. */
@Composable
internal fun ToastCard(x: PanoramaToast?, o: AppColors, onClick: () -> Unit) {
    if (x == null) return
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(o.surface)
            .chromeClickable(null, onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        x.icon?.let { ChromeIcon(18.dp, it, o.textPrimary) }
        BasicText(x.message, Modifier.weight(1f, fill = false), AppTypography.bodyMedium.copy(color = o.textPrimary), maxLines = 2)
        val action = x.action
        if (x.actionTitle != null && action != null) {
            // The action runs and the toast closes, the same as a tap on the card.
            BasicText(
                x.actionTitle,
                Modifier.chromeClickable(null) { action(); onClick() },
                AppTypography.action.copy(color = o.accent, fontWeight = FontWeight.SemiBold),
                maxLines = 1
            )
        }
    }
}

/** A rail's heading: the title, the optional subtitle, and "more" when the rail opens a full list. */
@Composable
private fun RailHeader(title: String, subtitle: String?, p: PanoramaLayout, o: AppColors, onMore: (() -> Unit)?) {
    Row(
        Modifier.fillMaxWidth().padding(start = p.contentTop().dp, end = p.contentBottom().dp, bottom = 10.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        Column(Modifier.weight(1f)) {
            BasicText(title, style = AppTypography.sectionTitle.copy(color = o.textPrimary), maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (subtitle != null) {
                BasicText(subtitle, style = AppTypography.caption.copy(color = o.textSecondary), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        if (onMore != null) {
            BasicText(
                androidx.compose.ui.res.stringResource(R.string.panorama_more_button),
                Modifier.chromeClickable(null, onMore).padding(4.dp),
                AppTypography.label.copy(color = o.accent)
            )
        }
    }
}

/** One card of a rail: artwork in the rail's shape, then one line of title. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun RailCard(imageUrl: String?, title: String, progress: Double?, width: Dp, shape: PosterShape, o: AppColors, onLongClick: (() -> Unit)?, onClick: () -> Unit) {
    Column(Modifier.width(width).combinedClickable(interactionSource = null, indication = null, onLongClick = onLongClick, onClick = onClick)) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(shape.ratio).clip(RoundedCornerShape(10.dp)).background(o.placeholder)
        ) {
            if (imageUrl != null) {
                GlideImage(imageUrl, title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            // Played items show how far they got along the bottom edge.
            if (progress != null && progress > 0.0) {
                Box(Modifier.align(Alignment.BottomStart).fillMaxWidth(progress.toFloat().coerceIn(0f, 1f)).height(3.dp).background(o.accent))
            }
        }
        Spacer(Modifier.height(6.dp))
        BasicText(title, style = AppTypography.bodySmall.copy(color = o.textPrimary), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** A titled horizontal rail of cards. */
@Composable
internal fun <T> PosterRail(
    title: String,
    items: List<T>,
    p: PanoramaLayout,
    o: AppColors,
    subtitle: String? = null,
    shape: PosterShape = PosterShape.POSTER,
    onMore: (() -> Unit)?,
    card: (T) -> Triple<String?, String, Double?>,
    onItemLongClick: ((T) -> Unit)? = null,
    onItemClick: (T) -> Unit
) {
    val width = if (shape == PosterShape.POSTER) p.thumbnailHeight().dp else p.calloutWidth().dp
    Column(Modifier.fillMaxWidth().padding(top = 24.dp)) {
        RailHeader(title, subtitle, p, o, onMore)
        LazyRow(
            contentPadding = PaddingValues(start = p.contentTop().dp, end = p.contentBottom().dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(items) { item ->
                val (url, name, progress) = card(item)
                RailCard(url, name, progress, width, shape, o, onItemLongClick?.let { { it(item) } }) { onItemClick(item) }
            }
        }
    }
}

/** A rail still loading: its title over a row of empty cards. */
@Composable
internal fun SectionPlaceholder(title: String, shape: PosterShape, p: PanoramaLayout, o: AppColors) {
    val width = if (shape == PosterShape.POSTER) p.thumbnailHeight().dp else p.calloutWidth().dp
    Column(Modifier.fillMaxWidth().padding(top = 24.dp)) {
        RailHeader(title, null, p, o, null)
        Row(Modifier.padding(start = p.contentTop().dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(4) {
                Box(Modifier.width(width).aspectRatio(shape.ratio).clip(RoundedCornerShape(10.dp)).background(o.placeholder))
            }
        }
    }
}

/** The card of a catalog work or library item in a rail: artwork, title and playback progress. */
internal fun mediaCard(item: MediaItem): Triple<String?, String, Double?> =
    Triple(item.posterUrl ?: item.backdropUrl, item.title.orEmpty(), item.progressFraction)

/** The card of a continue-watching entry. */
internal fun resumeCard(item: ResumeItem): Triple<String?, String, Double?> =
    Triple(item.coverUrl, item.title, item.progress)

/** A continue-watching entry as the media match the detail screen opens, from the source it was played from. */
internal fun resumeMatch(item: ResumeItem): CatalogMediaMatch =
    CatalogMediaMatch(item.mediaId, item.source.name, item.source.type.orEmpty(), 0, 0, item.media, null)

/** The connect shortcuts shown while no source is set up: add a media server, add a cloud drive. */
@Composable
internal fun ShortcutRow(o: AppColors, addMediaServer: () -> Unit, addCloud: () -> Unit, modifier: Modifier) {
    Row(modifier.fillMaxWidth().padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for ((label, onClick) in listOf(R.string.server_add_button to addMediaServer, R.string.library_add_cloud_drive to addCloud)) {
            Box(
                Modifier.weight(1f).height(56.dp).clip(RoundedCornerShape(14.dp)).background(o.surface)
                    .chromeClickable(null, onClick),
                contentAlignment = Alignment.Center
            ) {
                BasicText(androidx.compose.ui.res.stringResource(label), style = AppTypography.action.copy(color = o.textPrimary), maxLines = 1)
            }
        }
    }
}

/**
 * The featured pager: one page per featured work, its backdrop with the title over a scrim. The
 * work on screen is reported to `onShown` (the exposure count), a tap opens it.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun LeadPager(
    items: List<ChartSeries>,
    p: PanoramaLayout,
    o: AppColors,
    onShown: (ChartSeries) -> Unit,
    onArtwork: (String?) -> Unit,
    onLongPress: (ChartSeries) -> Unit,
    onOpen: (ChartSeries) -> Unit
) {
    val pagerState = rememberPagerState { items.size }
    LaunchedEffect(pagerState.currentPage, items) {
        val current = items.getOrNull(pagerState.currentPage)
        current?.let(onShown)
        // The backdrop on screen tints the ambient background behind the list.
        onArtwork(current?.ranked?.work?.let { it.backdropUrl ?: it.posterUrl })
    }
    HorizontalPager(pagerState, Modifier.fillMaxWidth().height(p.cardWidth().dp)) { page ->
        val series = items[page]
        val work = series.ranked.work
        Box(Modifier.fillMaxSize().background(o.heroBase).combinedClickable(interactionSource = null, indication = null, onLongClick = { onLongPress(series) }) { onOpen(series) }) {
            val url = work.backdropUrl ?: work.posterUrl
            if (url != null) {
                GlideImage(url, work.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            Box(
                Modifier.fillMaxSize().background(Brush.verticalGradient(0.5f to Color.Transparent, 1f to o.heroBase))
            )
            BasicText(
                work.title,
                Modifier.align(Alignment.BottomStart).padding(start = p.contentTop().dp, end = p.contentBottom().dp, bottom = 28.dp),
                AppTypography.headline.copy(color = o.onHero),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * The screen's body: the ambient backdrop, the list of the sections the preferences order and the
 * state shows (pulled down through `connection` to refresh), and the toolbar over it. The layout
 * is measured from the box's size and the system insets.
 */
@Composable
internal fun HomePanoramaContent(
    statusTop: Dp,
    left: Dp,
    right: Dp,
    navBottom: Dp,
    context: Context,
    list: LazyListState,
    state: State<HomePanoramaUiState>,
    tone: MutableState<HomeArtworkTone>,
    deepLink: MutableState<String?>,
    leadOptions: MutableState<ChartSeries?>,
    resumeActions: MutableState<ResumeItem?>,
    selected: MutableState<VisibilityRule?>,
    overArtwork: State<Boolean>,
    density: Density,
    scrollOffset: () -> Float,
    onCustomizationChange: (Boolean) -> Unit,
    scope: CoroutineScope,
    actions: HomeCallbacks,
    connection: NestedScrollConnection,
    model: HomeViewModel2,
    o: AppColors,
    pull: ScrollProgressState,
    shown: SelectedKeys,
    pullEnabled: Boolean
) {
    val toast = remember { mutableStateOf<PanoramaToast?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val p = PanoramaLayout(maxWidth.value, maxHeight.value, statusTop.value, left.value, right.value)
        drawAmbientBackground(tone.value, o)
        val uiState = state.value
        val modules = uiState.preferences.buildModuleList(uiState.collectionItems()).filter { uiState.shouldShow(it) }
        LazyColumn(
            Modifier.fillMaxSize().nestedScroll(connection),
            state = list,
            contentPadding = PaddingValues(bottom = navBottom + 24.dp)
        ) {
            items(modules, key = { it.key }) { module ->
                // The lead never fades; every other section fades in the first time its key shows.
                Box(if (module == FeaturedCategory) Modifier else Modifier.animateRegisteredAlpha(module.key, shown)) {
                    SectionContent(
                        module, uiState, p, o, pullEnabled, { selected.value = module }, { selected.value = null }, tone.value,
                        { deepLink.value = it }, model, actions, { resumeActions.value = it }, { leadOptions.value = it }
                    )
                }
            }
        }
        ToolbarRow(p, o, overArtwork.value, { pull.progressFor(density.density) }, uiState.isRefreshing, actions)
        AnimatedBanner(toast.value, o, Modifier.align(Alignment.BottomCenter).padding(bottom = navBottom + 16.dp)) { toast.value = null }
    }
    // A long press on a featured work offers to open it.
    leadOptions.value?.let { series ->
        ItemOptionsDialog(series, o, { leadOptions.value = null }) {
            leadOptions.value = null
            actions.openCatalog(series.workId)
        }
    }
    // A long press on a continue-watching entry offers play, open, finish (with undo) and close.
    resumeActions.value?.let { item ->
        val dismiss = { resumeActions.value = null }
        ItemActionsDialog(
            item, o, dismiss,
            onPlay = { dismiss(); actions.openMedia(resumeMatch(item)) },
            onOpen = { dismiss(); item.workId?.let(actions.openCatalog) },
            onFinish = { dismiss(); RetryItemAction(model, item, context, error, toast)() },
            onDismissItem = dismiss
        )
    }
}
