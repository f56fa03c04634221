/*
 * Holds two groups of helpers: file utilities that copy a raw resource or stream into a file,
 * create a unique temp file in the cache directory and memory-map a content URI read-only, and the
 * Compose UI of the home panorama screen. HomePanoramaScreen collects the view-model state and
 * builds the remembered scroll, selection, tone and dialog states. It also gathers window insets,
 * a drag-to-dismiss connection and per-source icon appearances, and passes them all to
 * HomePanoramaContent. The toolbar, spinning refresh arc, toast banner, section renderer, logo and
 * ambient background are the building blocks drawn from that state.
 */
@file:JvmName("ComposeUiUtils")

package app.home2

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.model.MediaSourceService
import app.data.model.collectAppearances
import app.home.HomeArtworkTone
import app.home.ResumeItem
import app.home.loadThumbnail
import com.melrelio.app.utils.HMLog
import com.melrelio.app.R
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.round as rint

/**
 * Opens the raw resource and hands it to the stream overload, returning that overload's result.
 * The finally block closes the input even when copying fails. An unknown id throws from
 * openRawResource before any copy starts, so it is not turned into false.
 */
internal fun copyToFile(file: File, resources: Resources, id: Int): Boolean {
    var inputStream: InputStream? = null
    return try {
        inputStream = resources.openRawResource(id)
        copyToFile(file, inputStream)
    } finally {
        closeQuietly(inputStream)
    }
}

/**
 * Overwrites the file in 1024-byte chunks until read returns -1; for example, a 2500-byte stream
 * is written as 1024, 1024 and then 452 bytes. An IOException is logged and yields false. The
 * input stream stays open here, because the caller owns it.
 */
internal fun copyToFile(file: File, stream: InputStream): Boolean {
    // allowThreadDiskWrites returns the previous policy, which must be put back in the finally
    // block, or the relaxed policy would stay on this thread.
    val oldPolicy = StrictMode.allowThreadDiskWrites()
    var outputStream: FileOutputStream? = null
    return try {
        // The false flag truncates any existing content instead of appending. The Sentry factory
        // wraps the stream for instrumentation.
        outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file, false), file, false)
        val buffer = ByteArray(1024)
        while (true) {
            val readBytes = stream.read(buffer)
            if (readBytes == -1) break
            // A read can return fewer bytes than the buffer holds, so only readBytes are written
            // and no stale bytes from an earlier chunk get through.
            outputStream.write(buffer, 0, readBytes)
        }
        true
    } catch (e: IOException) {
        HMLog.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
        false
    } finally {
        // Closing happens before the policy is restored, so the final flush on close still runs
        // while disk writes are allowed.
        closeQuietly(outputStream)
        StrictMode.setThreadPolicy(oldPolicy)
    }
}

/**
 * A null argument is ignored and an IOException from close is swallowed; any other exception still
 * propagates.
 */
internal fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (_: IOException) {
        }
    }
}

internal fun getTempFile(context: Context): File? {
    // The process and thread ids are built into the prefix, so threads that call this at the same
    // time try different names.
    val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
    val cacheDir = context.cacheDir ?: return null
    // Tries up to 100 names; createNewFile returns true only when it created the file, so the
    // first free name wins. For example, if pid 1234 and tid 1234 already have suffixes 0 and 1
    // taken, the result is ".font1234-1234-2". The function returns null when there is no cache
    // dir or when all 100 tries fail. The caller must delete the file.
    for (i in 0 until 100) {
        val file = File(cacheDir, prefix + i)
        try {
            // An IOException on one name moves on to the next candidate instead of aborting the
            // search.
            if (file.createNewFile()) return file
        } catch (_: IOException) {
        }
    }
    return null
}

/**
 * Maps the whole file size read-only and closes both the descriptor and the stream through use. A
 * mapped buffer stays valid after its channel is closed. The function returns null when the
 * resolver gives no descriptor or any IOException occurs, including FileNotFoundException.
 */
internal fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
    val resolver: ContentResolver = context.contentResolver
    return try {
        resolver.openFileDescriptor(uri, "r", null).use { pfd: ParcelFileDescriptor? ->
            if (pfd == null) return null
            val fd: FileDescriptor = pfd.fileDescriptor
            SentryFileInputStream.Factory.create(FileInputStream(fd), fd).use { stream ->
                val channel: FileChannel = stream.channel
                val size = channel.size()
                channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
            }
        }
    } catch (_: IOException) {
        null
    }
}

/**
 * Order matters: the shadow comes before the clip so it is drawn outside the shape, and the clip
 * comes before the fill so the fill takes the shape. The 0.5 dp border is drawn last, on top. The
 * shadow is black at alpha 20 of 255 for both ambient and spot light.
 */
private fun Modifier.withGlassBorder(
    fill: Color,
    border: Color,
    shape: RoundedCornerShape
): Modifier {
    val shadow = android.graphics.Color.argb(20, 0, 0, 0)
    return this
        .shadow(7.dp, shape, ambientColor = Color(shadow), spotColor = Color(shadow))
        .clip(shape)
        .background(fill)
        .border(0.5.dp, border, shape)
}

/**
 * Colors animate over 200 ms when dark flips. Over dark media, the text uses onMedia and the
 * buttons use a translucent black fill. Otherwise, the text uses content and the buttons use
 * surface at alpha 0.72 in a dark theme or 0.86 in a light one. The row sits below p.safeTop, with
 * a height of 56 dp when wide and 52 dp otherwise.
 */
@Composable
internal fun ToolbarRow(
    p: PanoramaLayout,
    o: AppColors,
    dark: Boolean,
    fraction: () -> Float,
    visible: Boolean,
    g: HomeCallbacks
) {
    val toolbarControl by animateColorAsState(if (dark) o.onMedia else o.content, animationSpec = tween(200), label = "chromeText")
    val isDark = o.isDark
    val toolbarBackground by animateColorAsState(
        targetValue = if (dark) Color(0x47000000) else o.surface.copy(alpha = if (isDark) 0.72f else 0.86f),
        animationSpec = tween(200),
        label = "glass"
    )
    val brandBorder = if (dark) Color(0x33FFFFFF) else o.outline.copy(alpha = 0.6f)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(p.safeTop.dp))
        // Worked out: max(0.0, 52.0) * 0.0611111 = 3.18, and rounding gives 3. So startTrim is 24
        // - 3 = 21 dp when wide and 20 - 3 = 17 dp otherwise. The outer max keeps it from going
        // negative.
        val startTrim = max(0.0, (if (p.isWide()) 24.0 else 20.0) - rint(max(0.0, 52.0) * 0.06111111111111111)).toFloat()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (p.isWide()) 56.dp else 52.dp)
                .padding(start = p.leadingSafeInset.dp + startTrim.dp, end = p.trailingSafeInset.dp + (if (p.isWide()) 24 else 14).dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo takes its dark variant when either the toolbar is over dark media or the
            // theme itself is dark.
            BrandLogo(dark || isDark)
            // The weighted box takes all width left over after the logo and the two buttons. The
            // spinner sits at its start when wide and in its center otherwise.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = if (p.isWide()) Alignment.CenterStart else Alignment.Center
            ) {
                SpinningRefreshIcon(fraction, visible, toolbarControl)
            }

            val circleLabel = stringResource(R.string.panorama_round_button_label)
            // This button shows only an icon, so the semantics block gives it a spoken label. A
            // tap calls g.openFavorites.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .withGlassBorder(toolbarBackground, brandBorder, CircleShape)
                    .chromeClickable(null, g.openFavorites)
                    .semantics { contentDescription = circleLabel },
                contentAlignment = Alignment.Center
            ) {
                ChromeIcon(20.dp, R.drawable.ic_toolbar_circle_action, toolbarControl)
            }

            val chipLabel = stringResource(R.string.player_raw_label)
            // Padding comes last in the chain, so the glass fill and the click area include it and
            // only the content is inset.
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .withGlassBorder(toolbarBackground, brandBorder, CircleShape)
                    .chromeClickable(null, g.openSources)
                    .semantics { contentDescription = chipLabel }
                    .padding(start = 8.dp, end = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ChromeIcon(20.dp, R.drawable.ic_toolbar_chip, toolbarControl)
                BasicText(
                    stringResource(com.melrelio.app.R.string.category_sources),
                    style = AppTypography.label.copy(color = toolbarControl, fontWeight = FontWeight.SemiBold),
                    maxLines = 1
                )
                ChromeIcon(14.dp, R.drawable.ic_folder_kind_smb, toolbarControl)
            }
        }
    }
}

/**
 * Alpha and sweep read fraction() inside the layer and draw lambdas, so pull progress redraws
 * without recomposing. While visible, the arc spins once per 900 ms with a fixed 270° sweep.
 * Otherwise it stays unrotated and grows from the top (-90°) with fraction; for example, 0.5 gives
 * a 180° arc at half opacity.
 */
@Composable
internal fun SpinningRefreshIcon(fraction: () -> Float, visible: Boolean, l: Color) {
    val transition = rememberInfiniteTransition(label = "refresh")

    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "spin"
    )

    Canvas(
        modifier = Modifier
            .size(18.dp)
            .graphicsLayer { alpha = fraction() }
            .rotate(if (visible) angle else 0f)
    ) {
        drawArc(
            color = l,
            startAngle = -90f,
            sweepAngle = if (visible) 270f else 360f * fraction(),
            useCenter = false,
            style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
        )
    }
}

@Composable
internal fun AnimatedBanner(
    x: PanoramaToast?,
    o: AppColors,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Keyed on the toast id, so a new toast cancels the pending wait and restarts the timer. After
    // durationMillis, onClick dismisses the toast exactly as a tap would. A null toast does
    // nothing.
    LaunchedEffect(x?.id) {
        if (x != null) {
            delay(x.durationMillis)
            onClick()
        }
    }

    // Enters and exits by sliding a full own height from above. During the exit animation x is
    // already null, so ToastCard is called with null.
    AnimatedVisibility(
        visible = x != null,
        modifier = modifier,
        enter = fadeIn(tween(200)) + slideInVertically { -it },
        exit = fadeOut(tween(180)) + slideOutVertically { -it }
    ) {
        ToastCard(x, o, onClick)
    }
}

/**
 * Renders one home section chosen by the rule. Each branch shows a rail when it has items, and
 * otherwise a placeholder or nothing. The chart and recommendation sections show a placeholder
 * only until their key is in settledCoreModules. Resume always falls back to a placeholder, and
 * additions fall back to nothing. Collections show a placeholder only while they are not settled
 * and this module is n.firstPlayableModule().
 */
@Composable
internal fun SectionContent(
    n2: VisibilityRule,
    n: HomePanoramaUiState,
    p: PanoramaLayout,
    o: AppColors,
    dark: Boolean,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    e: HomeArtworkTone?,
    onSelect: (String?) -> Unit,
    l: HomeViewModel2,
    g: HomeCallbacks,
    onResumeLongPress: (ResumeItem) -> Unit,
    onLeadLongPress: (ChartSeries) -> Unit
) {
    val context = LocalContext.current

    when (n2) {
        FeaturedCategory -> {
            if (n.featured.isNotEmpty()) {
                // Exposures are reported through l::recordLeadExposure. A tap on a work opens the
                // catalog by its workId.
                LeadPager(n.featured, p, o, l::recordLeadExposure, onSelect, onLeadLongPress) { work -> g.openCatalog(work.workId) }
            } else {
                // With no featured works, a placeholder of hero height takes the lead's place. An
                // extra 140 dp is added only when wide and not compact, and the gradient is
                // drawn in exactly the other cases.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height((if (p.isWide() && !p.isCompact()) 140.dp else 0.dp) + p.cardWidth().dp)
                        .then(
                            if (!p.isWide() || p.isCompact()) {
                                Modifier.background(Brush.verticalGradient(listOf(o.backgroundTop, o.backgroundBottom)))
                            } else {
                                Modifier
                            }
                        )
                )
            }
        }
        ConnectAction -> {
            ShortcutRow(o, g.addMediaServer, g.addCloud, Modifier.padding(start = p.contentTop().dp, end = p.contentBottom().dp))
        }
        ResumeCategory -> {
            val list = n.unstagedResume()
            // The title is computed before the emptiness check, so the rail and the placeholder
            // share it.
            val title = PanoramaLabels.moduleTitle(context, n2, emptyMap())
            if (list.isNotEmpty()) {
                // A resume entry opens its media's detail screen, matched to the source it was
                // played from.
                PosterRail(title, list, p, o, shape = PosterShape.LANDSCAPE, onMore = null, card = ::resumeCard, onItemLongClick = onResumeLongPress) { item ->
                    g.openMedia(resumeMatch(item))
                }
            } else {
                SectionPlaceholder(title, PosterShape.LANDSCAPE, p, o)
            }
        }
        // Both chart sections share one path and differ only in the chart key passed to openChart.
        HotMoviesCategory, HotTvCategory -> {
            val title = PanoramaLabels.moduleTitle(context, n2, emptyMap())
            val list = n.itemsFor(n2)
            val chart = if (n2 == HotMoviesCategory) HotMoviesChartSource else HotTvChartSource
            if (list.isNotEmpty()) {
                PosterRail(title, list, p, o, onMore = { g.openChart(chart, title, null) }, card = ::mediaCard) { item ->
                    (item as? HomePanoramaRankedWork)?.rankKey()?.let(g.openCatalog)
                }
            } else if (n2.key !in n.settledCoreModules) {
                SectionPlaceholder(title, PosterShape.POSTER, p, o)
            }
        }
        AdditionsAction -> {
            // filterIsInstance drops entries of any other type. An empty result renders no rail
            // and no placeholder.
            val list = n.additions.filterIsInstance<HomePanoramaAddition>()
            if (list.isNotEmpty()) {
                PosterRail(PanoramaLabels.moduleTitle(context, n2, emptyMap()), list, p, o, onMore = null, card = { Triple(it.posterUrl, it.title, null) }, onItemClick = g.openAddition)
            }
        }
        RecommendationsCategory -> {
            val list = n.uniqueRecommendations()
            val title = PanoramaLabels.moduleTitle(context, n2, emptyMap())
            if (list.isNotEmpty()) {
                PosterRail(title, list, p, o, shape = PosterShape.LANDSCAPE, onMore = null, card = ::mediaCard) { item ->
                    (item as? HomePanoramaRankedWork)?.rankKey()?.let(g.openCatalog)
                }
            } else if (n2.key !in n.settledCoreModules) {
                SectionPlaceholder(title, PosterShape.LANDSCAPE, p, o)
            }
        }
        is CollectionSource -> {
            // A collection id missing from the map is treated the same as an empty collection.
            val collection = n.collectionsById()[n2.collectionId]
            if (collection != null && collection.items.isNotEmpty()) {
                // When the collection has no full list, onMore is null.
                val onMore: (() -> Unit)? = if (collection.supportsFullList) {
                    { g.openChart(CollectionId(collection.id), collection.title, collection.subtitle) }
                } else {
                    null
                }
                PosterRail(
                    collection.title, collection.items, p, o, collection.subtitle,
                    onMore = onMore,
                    card = ::mediaCard,
                    onItemClick = { item -> item.rankKey()?.let(g.openCatalog) }
                )
            } else if (!n.collectionsSettled && n2 == n.firstPlayableModule()) {
                // Unlike the other branches, this passes the collections map to moduleTitle
                // instead of an empty map.
                SectionPlaceholder(PanoramaLabels.moduleTitle(context, n2, n.collectionsById()), PosterShape.POSTER, p, o)
            }
        }
    }
}

/**
 * The first image is rebuilt whenever dark changes. It is loaded through a configuration context
 * whose night bits are forced, so night-qualified resources pick the variant matching dark instead
 * of the system mode. The second image is loaded once. Any drawable that is not a BitmapDrawable
 * gives null and its Image is skipped, but the 4 dp spacer is always drawn.
 */
@Composable
internal fun BrandLogo(dark: Boolean) {
    val context = LocalContext.current
    val gradientBg = remember(dark) {
        val base = android.content.res.Configuration(context.resources.configuration)
        // The night bits (mask 0x30) are cleared and then set to YES (0x20) or NO (0x10); all
        // other uiMode bits are kept.
        base.uiMode = (base.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        (context.createConfigurationContext(base).getDrawable(R.drawable.idel) as? BitmapDrawable)?.bitmap?.asImageBitmap()
    }
    val folderIcon = remember {
        (context.getDrawable(R.drawable.logof) as? BitmapDrawable)?.bitmap?.asImageBitmap()
    }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (gradientBg != null) {
            Image(
                bitmap = gradientBg,
                contentDescription = null,
                modifier = Modifier.size(52.dp, 38.dp),
            )
        }
        Spacer(Modifier.width(4.dp))
        if (folderIcon != null) {
            Image(
                bitmap = folderIcon,
                contentDescription = null,
                modifier = Modifier.size(38.dp),
            )
        }
    }
}

/**
 * Derives three colors from the tone with separate toColor arguments for dark and light themes.
 * Each color animates over 800 ms, so a tone change crossfades. The vertical gradient holds the
 * top color down to 55% and then blends into the lower one. A radial glow at alpha 0.55, centered
 * on the top edge (y 0), fades to transparent over 1400 px.
 */
@Composable
internal fun drawAmbientBackground(e: HomeArtworkTone, o: AppColors) {
    val top = animateColorAsState(Color(e.toColor(if (o.isDark) .85f else .25f, if (o.isDark) .45f else .08f, if (o.isDark) .14f else .96f)), tween(800), label = "ambientBase")
    val glow = animateColorAsState(Color(if (o.isDark) e.toColor(1f, .55f, .32f) else e.toColor(.6f, .2f, .95f)), tween(800), label = "ambientGlow")
    val lower = animateColorAsState(Color(e.toColor(if (o.isDark) .7f else .15f, if (o.isDark) .4f else .04f, if (o.isDark) .07f else .985f)), tween(800), label = "ambientFloor")
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(0f to top.value, .55f to top.value, 1f to lower.value))
            .background(
                Brush.radialGradient(
                    colors = listOf(glow.value.copy(alpha = .55f), Color.Transparent),
                    radius = 1400f,
                    center = Offset(Float.POSITIVE_INFINITY, 0f)
                )
            )
    )
}

/**
 * Passes everything built here to HomePanoramaContent inside a provider that supplies the icon
 * appearances. The dialog is shown on top while dark2 is true.
 */
@Composable
fun HomePanoramaScreen(
    model: HomeViewModel2,
    dark: Boolean,
    actions: HomeCallbacks,
    dark2: Boolean,
    onCustomizationChange: (Boolean) -> Unit,
    flow: SharedFlow<*>?
) {
    val state = model.uiStateFlow.collectAsState()
    // Colors follow the configuration's night bits, not the dark or dark2 parameters.
    val o = rememberAppColors((LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val list = rememberLazyListState()
    val r = remember { ScrollProgressState() }
    val s = remember { SelectedKeys() }
    val state2 = remember { mutableStateOf<VisibilityRule?>(null) }
    val state3 = remember { mutableStateOf<ChartSeries?>(null) }
    val state4 = remember { mutableStateOf<ResumeItem?>(null) }
    val state5 = remember { mutableStateOf(HomeArtworkTone.DEFAULT) }
    val deepLink = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val feedback = LocalHapticFeedback.current

    // canDismiss is true only over dark media with no customization sheet, category picker or server
    // settings open.
    val canDismiss = dark && !dark2 && state3.value == null && state4.value == null
    // Every emission on flow scrolls the list back to the first item. A new flow restarts
    // collection, and a null flow does nothing.
    LaunchedEffect(flow) { flow?.collect { list.animateScrollToItem(0) } }

    val statusTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val navBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Unioning the cutout with the navigation bars takes the larger inset on each side. Left and
    // right are resolved with the current layout direction.
    val cutout = WindowInsets.displayCutout.union(WindowInsets.navigationBars).asPaddingValues()
    val left = cutout.calculateLeftPadding(layoutDirection)
    val right = cutout.calculateRightPadding(layoutDirection)

    LaunchedEffect(deepLink.value) {
        // A new deepLink value cancels any thumbnail load still running. A null link, or a null
        // result from loadThumbnail, resets the tone to DEFAULT.
        state5.value = deepLink.value?.let { withContext(Dispatchers.IO) { loadThumbnail(context, it) } } ?: HomeArtworkTone.DEFAULT
    }

    // Offered as a lambda, so readers pick up scroll changes without recomposing this function.
    val scrollOffset = { list.firstVisibleItemScrollOffset.toFloat() }
    val hasFeaturedCollections = state.value.showsFeatured() && state.value.collections.isNotEmpty()

    // True only when featured collections exist and the list sits at its very top. At a density of
    // 2.75, 1 dp rounds to 3 px, so offsets 0–2 still count. The derived state is recreated when
    // hasFeaturedCollections changes.
    val isNeedCategoryPicker = remember(hasFeaturedCollections) {
        derivedStateOf {
            hasFeaturedCollections && list.firstVisibleItemIndex == 0 &&
                list.firstVisibleItemScrollOffset < with(density) { 1.dp.roundToPx() }
        }
    }

    LaunchedEffect(isNeedCategoryPicker.value, dark) {
        // Reports top artwork as shown only while over dark media and at the top. The effect
        // re-runs whenever either input changes.
        actions.onTopArtwork(dark && isNeedCategoryPicker.value)
    }

    // The handler is rebuilt when `list` or `canDismiss` changes, so it always sees the current `canDismiss` value.
    val v = remember(list, canDismiss) {
        DragToDismissConnection(r, density, feedback, state, canDismiss, model)
    }

    // The sources flow comes from the service obtained with the application context. It is looked
    // up once and then collected as state.
    val state8 = remember {
        MediaSourceService.getInstance(context.applicationContext as Application).sources
    }.collectAsState()

    // Appearances are recomputed only when the sources value changes. They reach descendants
    // through ServiceIconsLocal.
    val map = remember(state8.value) {
        collectAppearances(state8.value)
    }

    CompositionLocalProvider(
        ServiceIconsLocal provides map
    ) {
        HomePanoramaContent(
            statusTop, left, right, navBottom, context, list, state, state5, deepLink, state3, state4, state2,
            isNeedCategoryPicker, density, scrollOffset, onCustomizationChange, scope, actions, v, model, o, r, s, canDismiss
        )
    }

    if (dark2) {
        // Dismissing calls onCustomizationChange(false); the dialog disappears only when the
        // caller then passes dark2 as false.
        ModelDialog(model, o, { onCustomizationChange(false) })
    }
}
