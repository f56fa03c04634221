/*
 * Jetpack Compose UI for a home panorama screen, plus two standalone helpers: a Sentry event field
 * writer and a cached check of whether the Android user is still locked. PanoramaScreen keeps
 * per-screen state in remembered holders (toast, confirm and menu overlays, artwork path and tone,
 * drag offset) and passes them to PanoramaScreenContent, which draws the sections and chrome built
 * here. Scroll position feeds both the top chrome's refresh arc and the "chrome over artwork"
 * flag, which is reported back through HomePanoramaCallbacks. Module lists come from
 * HomeModuleRepository and reach descendants through LocalModuleViewModels. The top-level
 * userManager, userUnlocked and directBootLock fields belong only to isUserLocked.
 */
package app.panorama

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Process
import android.os.UserManager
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.modules.HomeModuleRepository
import app.modules.ModuleMaps
import io.sentry.ILogger
import io.sentry.JsonObjectWriter
import io.sentry.SentryBaseEvent
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow

/**
 * Cached system service for isUserLocked. It is reset to null after a NullPointerException, so the
 * next attempt fetches it again, and also once the user is found unlocked, because it is no longer
 * needed after that.
 */
private var userManager: UserManager? = null

/**
 * Volatile so the unsynchronized fast-path check in isUserLocked sees a true written by another
 * thread under the lock. Once it is true it is never reset.
 */
@Volatile
private var userUnlocked = false

/**
 * Guards the lookup and retry sequence in isUserLocked, so only one thread queries UserManager at
 * a time.
 */
private val directBootLock = Any()

/**
 * Fills its bounds with two stacked brushes derived from the artwork tone. Each of the three
 * colours is animated over 800 ms, so a tone change fades in rather than jumping. Dark palettes
 * use much stronger alpha and saturation than light ones (0.85 against 0.25 for the base alpha).
 */
@Composable
fun drawAmbientBackground(tone: HomeArtworkTone, palette: PanoramaPalette) {
    val isDark = palette.isDark
    val alpha = if (isDark) 0.85f else 0.25f
    val saturation = if (isDark) 0.45f else 0.08f
    val luminance = if (isDark) 0.14f else 0.96f
    val baseColor by animateColorAsState(
        targetValue = Color(tone.toColor(alpha, saturation, luminance)),
        animationSpec = tween(800),
        label = "ambientBase",
    )
    val glowAlpha = if (isDark) 1.0f else 0.6f
    val glowSaturation = if (isDark) 0.55f else 0.2f
    val glowLuminance = if (isDark) 0.32f else 0.95f
    val glowColor by animateColorAsState(
        targetValue = Color(tone.toColor(glowAlpha, glowSaturation, glowLuminance)),
        animationSpec = tween(800),
        label = "ambientGlow",
    )
    val lightenAlpha = if (isDark) 0.7f else 0.15f
    val lightenSat = if (isDark) 0.4f else 0.04f
    val lightenLum = if (isDark) 0.07f else 0.985f
    val lightenColor = tone.toColor(lightenAlpha, lightenSat, lightenLum)
    val gradientEnd by animateColorAsState(
        targetValue = Color(lightenColor),
        animationSpec = tween(800),
        label = "ambientFloor",
    )
    // The base colour stays flat over the top 55 percent and then blends into gradientEnd over the
    // remaining 45 percent.
    val verticalGradient = Brush.verticalGradient(
        0f to baseColor,
        0.55f to baseColor,
        1f to gradientEnd,
    )
    // Compose resolves an infinite x coordinate to the full width of the drawn area. The glow is
    // therefore centred on the top-right corner and fades to transparent 1400 px away.
    val innerGradient = Brush.radialGradient(
        colors = listOf(
            glowColor.copy(alpha = 0.55f),
            Color.Transparent,
        ),
        center = Offset(Float.POSITIVE_INFINITY, 0f),
        radius = 1400f,
    )
    // Backgrounds are drawn in order, so the radial glow sits on top of the vertical gradient.
    Box(modifier = Modifier.fillMaxSize().background(verticalGradient).background(innerGradient))
}

/**
 * Root of the panorama screen. It reads the night-mode bit from the current configuration to
 * choose the palette and owns every overlay and scroll-related state holder. The customization
 * dialog is composed after the content, so it is drawn above it.
 */
@Suppress("LongMethod")
@Composable
fun PanoramaScreen(
    model: PanoramaViewModel,
    matrixRain: Boolean,
    actions: HomePanoramaCallbacks,
    showCustomization: Boolean,
    onCustomizationChange: (Boolean) -> Unit,
    requestTopRefresh: SharedFlow<Unit>?,
) {
    val uiState = model.uiState.collectAsState()
    val palette = rememberPanoramaPalette(
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    )
    val density = LocalDensity.current
    val listState = rememberLazyListState()
    val dragOffset = remember { DragOffsetHolder() }
    val toast = remember { mutableStateOf<PanoramaToast?>(null) }
    val confirmState = remember { mutableStateOf<PanoramaConfirmState?>(null) }
    val menuState = remember { mutableStateOf<PanoramaMenuState?>(null) }
    val artworkTone = remember { mutableStateOf(HomeArtworkTone.Default) }
    val artworkPath = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val hapticFeedback = LocalHapticFeedback.current
    // Pull-to-refresh only while the screen is active and no overlay is open.
    val isPullEnabled = matrixRain && !showCustomization && confirmState.value == null && menuState.value == null
    // Every emission of requestTopRefresh scrolls the list back to the first item. The collector
    // restarts only if a different flow instance is passed.
    LaunchedEffect(requestTopRefresh) {
        requestTopRefresh?.collect { listState.animateScrollToItem(0) }
    }
    // Insets are resolved here and passed down as plain padding values.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // The tone is reloaded whenever the artwork path changes. Any load still running for the
    // previous path is cancelled with its effect.
    LaunchedEffect(artworkPath.value) {
        loadArtworkTone(artworkPath, context, artworkTone)
    }
    // Wrapped in a remembered lambda so readers call it during draw or layout, rather than this
    // composable reading scroll state and recomposing on every scroll frame.
    val refreshProgress = remember(listState) { { topRefreshProgress(listState) } }
    val isFeaturedShown = uiState.value.isFeaturedEnabled() && uiState.value.featured.isNotEmpty()
    // Recreated when isFeaturedShown flips, because the flag is captured by value inside
    // derivedStateOf. The derived value changes only when the computed Boolean itself changes.
    val chromeOverArtwork = remember(isFeaturedShown) {
        derivedStateOf { isChromeOverArtwork(listState, density, isFeaturedShown) }
    }
    // Reports the chrome state each time either the over-artwork flag or matrixRain changes. A
    // value that is recomputed but unchanged does not trigger the callback.
    LaunchedEffect(chromeOverArtwork.value, matrixRain) {
        actions.onChromeStateChange(matrixRain, chromeOverArtwork.value)
    }
    // isPullEnabled is passed by value, so the connection is rebuilt when the flag changes.
    // Without that key, pulls would keep the flag from the first composition.
    val nestedScrollConnection = remember(listState, isPullEnabled) {
        HomePanoramaNestedScrollConnection(dragOffset, density, hapticFeedback, uiState, isPullEnabled, model)
    }
    // The repository is obtained once through the application context. The cast assumes
    // LocalContext.applicationContext is an Application.
    val moduleFlow = remember {
        HomeModuleRepository.getInstance(context.applicationContext as Application).modules
    }
    val modules by moduleFlow.collectAsState()
    // The map is rebuilt only when a new module list is emitted. Descendants read it through
    // LocalModuleViewModels.
    val moduleViewModels = remember(modules) { ModuleMaps.build(modules) }
    CompositionLocalProvider(
        LocalModuleViewModels provides moduleViewModels,
    ) {
        PanoramaScreenContent(
            topPadding,
            bottomPadding,
            context,
            listState,
            uiState,
            artworkTone,
            artworkPath,
            confirmState,
            menuState,
            toast,
            chromeOverArtwork,
            density,
            refreshProgress,
            onCustomizationChange,
            scope,
            actions,
            nestedScrollConnection,
            model,
            palette,
            dragOffset,
            isPullEnabled,
        )
    }
    // Closing the dialog only reports false to the caller. Visibility depends entirely on the
    // showCustomization parameter.
    if (showCustomization) {
        PanoramaCustomizationDialog(model, palette) { onCustomizationChange(false) }
    }
}

@Composable
fun PanoramaLogo(darkVariant: Boolean) {
    val context = LocalContext.current
    // The logo is loaded from a configuration forced to the requested night mode.
    val logo = remember(darkVariant) {
        // A copy is modified so the context's own configuration is left untouched.
        val configuration = Configuration(context.resources.configuration)
        // Kotlin infix calls bind left to right, so this clears the night bits first and then ORs
        // in either YES or NO.
        configuration.uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or
            (if (darkVariant) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
        (context.createConfigurationContext(configuration).getDrawable(2131231341) as? BitmapDrawable)
            ?.bitmap
            ?.asImageBitmap()
    }
    // Not keyed, so the badge is resolved once from the context's current configuration and kept
    // for as long as this composable stays in the composition.
    val badge = remember {
        (context.getDrawable(2131231340) as? BitmapDrawable)?.bitmap?.asImageBitmap()
    }
    // If either drawable is not a BitmapDrawable, its image is skipped, but the 4 dp spacer is
    // still laid out.
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (logo != null) {
            Image(bitmap = logo, contentDescription = null, modifier = Modifier.size(52.dp, 38.dp))
        }
        Spacer(Modifier.width(4.dp))
        if (badge != null) {
            Image(bitmap = badge, contentDescription = null, modifier = Modifier.size(38.dp))
        }
    }
}

/**
 * Header row drawn below the top inset: logo, refresh arc and two glass buttons. Over artwork, it
 * switches to image-text and dark translucent glass colours.
 */
@Composable
fun PanoramaTopChrome(
    layout: PanoramaLayout,
    palette: PanoramaPalette,
    overArtwork: Boolean,
    refreshProgress: () -> Float,
    isRefreshing: Boolean,
    actions: HomePanoramaCallbacks,
) {
    // Text and glass colours animate over 200 ms. borderColor is not animated and switches
    // instantly.
    val textColor by animateColorAsState(
        targetValue = if (overArtwork) palette.textOnImage else palette.textPrimary,
        animationSpec = tween(200),
        label = "chromeText",
    )
    val isDark = palette.isDark
    val glassColor by animateColorAsState(
        targetValue = if (overArtwork) Color(0x47000000) else palette.surface.copy(alpha = if (isDark) 0.72f else 0.86f),
        animationSpec = tween(200),
        label = "glass",
    )
    val borderColor = if (overArtwork) Color(0x33FFFFFF) else palette.border.copy(alpha = 0.6f)
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(layout.topInset))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (layout.isWide()) 60.dp else 52.dp)
                .padding(
                    start = if (layout.isWide()) 24.dp else 12.dp,
                    end = if (layout.isWide()) 24.dp else 14.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dark logo variant is used both over artwork and in a dark palette.
            PanoramaLogo(overArtwork || isDark)
            // The weighted box takes all the width left over by the logo and buttons. On wide
            // layouts the refresh arc is aligned to its start, otherwise it is centred.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = if (layout.isWide()) Alignment.CenterStart else Alignment.Center,
            ) {
                RefreshIndicator(refreshProgress, isRefreshing, textColor)
            }
            // Labels are resolved here because the semantics block is not a composable scope and
            // cannot call stringResource.
            val roundButtonLabel = stringResource(2131886530)
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .glassSurface(glassColor, borderColor, CircleShape)
                    .panoramaClickable(onClick = actions.onRoundButtonClick)
                    .semantics { contentDescription = roundButtonLabel },
                contentAlignment = Alignment.Center,
            ) {
                PanoramaIcon(iconRes = 2131231055, size = 20.dp, tint = textColor)
            }
            val pillButtonLabel = stringResource(2131887148)
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .glassSurface(glassColor, borderColor, CircleShape)
                    .panoramaClickable(onClick = actions.onPillButtonClick)
                    .semantics { contentDescription = pillButtonLabel }
                    .padding(start = 8.dp, end = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PanoramaIcon(iconRes = 2131231112, size = 20.dp, tint = textColor)
                BasicText(
                    text = stringResource(2131887149),
                    style = PanoramaTextStyles.label.copy(color = textColor, fontWeight = FontWeight.SemiBold),
                    maxLines = 1,
                )
                PanoramaIcon(iconRes = 2131231108, size = 14.dp, tint = textColor)
            }
        }
    }
}

// Module ordinals follow the declaration order of HomePanoramaModule.
@Composable
fun PanoramaModuleSection(
    module: HomePanoramaModule,
    uiState: HomePanoramaUiState,
    layout: PanoramaLayout,
    palette: PanoramaPalette,
    autoPlay: Boolean,
    onFeaturedInteractionStart: () -> Unit,
    onFeaturedInteractionEnd: () -> Unit,
    tone: HomeArtworkTone,
    onToneChange: (HomeArtworkTone) -> Unit,
    model: PanoramaViewModel,
    actions: HomePanoramaCallbacks,
    onRecentAction: (PanoramaRecentItem) -> Unit,
    onFeaturedAction: (HomePanoramaFeaturedWork) -> Unit,
) {
    // Ordinals 3 and 4 share one work-row section, with the title and items chosen per module. Any
    // ordinal above 6 throws NoWhenBranchMatchedException.
    when (module.ordinal) {
        0 -> if (uiState.featured.isNotEmpty()) {
            PanoramaFeaturedCarousel(
                uiState.featured,
                layout,
                palette,
                uiState.isFeaturedEnabled(),
                autoPlay,
                onFeaturedInteractionStart,
                onFeaturedInteractionEnd,
                tone,
                onToneChange,
                model::recordLeadExposure,
                { work -> model.openFeaturedWork(work, actions) },
                onFeaturedAction,
            )
        } else {
            // Placeholder for the missing carousel. Its height is headerHeight plus 140 dp only on
            // a wide layout that is not short. Otherwise it is just headerHeight and is filled
            // with a top-to-background gradient, while the wide and tall case stays transparent.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((if (layout.isWide() && !layout.isShort()) 140.dp else 0.dp) + layout.headerHeight())
                    .then(
                        if (!layout.isWide() || layout.isShort()) {
                            Modifier.background(
                                Brush.verticalGradient(listOf(palette.backgroundTop, palette.background))
                            )
                        } else {
                            Modifier
                        }
                    )
            )
        }
        1 -> PanoramaShortcutsSection(
            palette,
            actions.shortcuts,
            actions.onShortcutClick,
            Modifier.padding(horizontal = layout.horizontalPadding()),
        )
        2 -> {
            val recent = uiState.recentItems()
            if (recent.isNotEmpty()) {
                PanoramaRecentSection(recent, layout, palette, actions.onRecentClick, onRecentAction)
            } else {
                PanoramaRecentEmpty(layout, palette)
            }
        }
        3, 4 -> PanoramaWorkRowSection(
            stringResource(moduleTitleRes(module)),
            uiState.worksFor(module),
            { work -> uiState.progressOf(work) },
            layout,
            palette,
            { work -> actions.onWorkClick(work) },
        )
        5 -> PanoramaSourcesSection(uiState.sources, layout, palette, actions.onSourceClick)
        6 -> PanoramaPluginsSection(
            uiState.plugins(),
            layout,
            palette,
            actions.pluginHost,
            { plugin -> actions.onPluginClick(plugin) },
        )
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Shows at most one toast, animated in from above and auto-dismissed.
 */
@Composable
fun PanoramaToastHost(
    toast: PanoramaToast?,
    palette: PanoramaPalette,
    modifier: Modifier,
    onDismiss: () -> Unit,
) {
    // Keyed on the toast id, so a new toast restarts the 2400 ms timer, and a null toast cancels
    // any pending dismissal. A replacement that has the same id does not restart the timer.
    LaunchedEffect(toast?.id) {
        if (toast == null) {
            return@LaunchedEffect
        }
        delay(2400)
        onDismiss()
    }
    AnimatedVisibility(
        visible = toast != null,
        modifier = modifier,
        enter = fadeIn(tween(200)) + slideInVertically { fullHeight -> -fullHeight / 4 },
        exit = fadeOut(tween(180)) + slideOutVertically { fullHeight -> -fullHeight / 5 },
    ) {
        // The current toast is passed even while the exit animation runs, when it is already null.
        PanoramaToastCard(toast, palette, onDismiss)
    }
}

/**
 * Draws an 18 dp arc whose opacity and length follow the pull progress. While refreshing it
 * becomes a fixed 270° arc spinning once every 900 ms.
 */
@Composable
fun RefreshIndicator(progress: () -> Float, isRefreshing: Boolean, color: Color) {
    // The infinite transition runs even when not refreshing. Its value is only applied through
    // rotate while isRefreshing is true.
    val transition = rememberInfiniteTransition(label = "refresh")
    val spin by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Restart),
        label = "spin",
    )
    // progress() is read inside graphicsLayer and the draw block, so progress changes redraw the
    // arc without recomposing. The alpha equals progress, so at 0 the arc is invisible.
    Canvas(
        modifier = Modifier
            .size(18.dp)
            .graphicsLayer { alpha = progress() }
            .rotate(if (isRefreshing) spin else 0f),
    ) {
        // Example: progress 0.5 gives a 180° arc. Starting at -90° puts its beginning at 12
        // o'clock, and it runs clockwise to 6 o'clock.
        val sweep = if (isRefreshing) 270f else 360f * progress()
        drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = sweep,
            useCenter = false,
            style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

/**
 * shadow comes before clip so the shadow is not clipped away, and border comes after background so
 * it is drawn on top. CircleShape works here because it is a RoundedCornerShape.
 */
fun Modifier.glassSurface(background: Color, border: Color, shape: RoundedCornerShape): Modifier =
    shadow(7.dp, shape, ambientColor = Color(0x14000000), spotColor = Color(0x14000000))
        .clip(shape)
        .background(background)
        .border(0.5.dp, border, shape)

/**
 * Writes only name/value pairs, so the caller must already have begun the enclosing JSON object
 * and must end it afterwards. IOException from the writer propagates.
 */
@Throws(IOException::class)
fun serialize(event: SentryBaseEvent, writer: JsonObjectWriter, logger: ILogger) {
    if (event.eventId != null) {
        writer.name("event_id")
        writer.value(logger, event.eventId)
    }
    // contexts is the only key written unconditionally. Every other key is skipped when its value
    // is null.
    writer.name("contexts")
    writer.value(logger, event.contexts)
    if (event.sdk != null) {
        writer.name("sdk")
        writer.value(logger, event.sdk)
    }
    if (event.request != null) {
        writer.name("request")
        writer.value(logger, event.request)
    }
    // Tags, breadcrumbs and extras are also omitted when empty, so "{}" or "[]" is never emitted
    // for them.
    if (event.tags != null && !event.tags.isEmpty()) {
        writer.name("tags")
        writer.value(logger, event.tags)
    }
    if (event.release != null) {
        writer.name("release")
        writer.value(event.release)
    }
    if (event.environment != null) {
        writer.name("environment")
        writer.value(event.environment)
    }
    if (event.platform != null) {
        writer.name("platform")
        writer.value(event.platform)
    }
    if (event.user != null) {
        writer.name("user")
        writer.value(logger, event.user)
    }
    if (event.serverName != null) {
        writer.name("server_name")
        writer.value(event.serverName)
    }
    if (event.dist != null) {
        writer.name("dist")
        writer.value(event.dist)
    }
    if (event.breadcrumbs != null && !event.breadcrumbs.isEmpty()) {
        writer.name("breadcrumbs")
        writer.value(logger, event.breadcrumbs)
    }
    if (event.debugMeta != null) {
        writer.name("debug_meta")
        writer.value(logger, event.debugMeta)
    }
    if (event.extras != null && !event.extras.isEmpty()) {
        writer.name("extra")
        writer.value(logger, event.extras)
    }
}

// Tries the UserManager twice; once the user is known to be unlocked the result is cached.
fun isUserLocked(context: Context): Boolean {
    // Fast path without locking: once any call has seen the user unlocked, every later call
    // returns false immediately.
    if (!userUnlocked) {
        synchronized(directBootLock) {
            // Re-checked under the lock. If another thread cached the unlock meanwhile, this falls
            // through to return false.
            if (!userUnlocked) {
                var unlocked = false
                var attempt = 1
                // The loop ends after the first answer or a missing service. Only a
                // NullPointerException advances to the second attempt.
                while (attempt <= 2) {
                    if (userManager == null) {
                        userManager = context.getSystemService(UserManager::class.java)
                    }
                    val manager = userManager
                    // No UserManager available is treated as unlocked, which also caches the
                    // result.
                    if (manager == null) {
                        unlocked = true
                        break
                    }
                    try {
                        // A user that is not running is counted as unlocked, as is one UserManager
                        // reports unlocked.
                        unlocked = manager.isUserUnlocked || !manager.isUserRunning(Process.myUserHandle())
                    } catch (e: NullPointerException) {
                        SentryLogcatAdapter.w("DirectBootUtils", "Failed to check if user is unlocked.", e)
                        // Dropping the cached manager makes the retry fetch the service again.
                        userManager = null
                        attempt++
                        continue
                    }
                    if (unlocked) {
                        userManager = null
                    }
                    break
                }
                // If both attempts throw, unlocked stays false. The call then reports locked
                // without caching, so the next call retries.
                if (unlocked) {
                    userUnlocked = true
                }
                return !unlocked
            }
        }
    }
    // Reached both on the fast path and when the re-check finds the cached unlock.
    return false
}
