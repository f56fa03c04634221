/*
 * Builds the rotating hero carousel at the top of a home screen and the pieces drawn on each of
 * its pages. heroPager owns a looping HorizontalPager, an auto-advance progress value and a lock
 * that is raised while a card is pressed. It renders one heroItemCard per page and, when there are
 * several items, a row of pageDots whose active dot fills with that progress. Each card stacks a
 * zooming, parallax artwork image, gradient scrims from heroGradientBackground, an invisible
 * tap/long-press area and a text column: control label, coverArtwork (a logo that falls back to
 * titleWithShadow), itemMetaLine and a caption. Scroll and pull distances arrive as lambdas and
 * are read inside graphicsLayer or layout blocks.
 */
package app.panorama

import android.graphics.drawable.Drawable
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.panorama.ImageUrlBuilder

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.launch

/**
 * Cubic curve that moves fast at first and settles slowly; the dot width animation and the pager
 * snap both use it, so a page change and its dot move in step.
 */
val EmphasizedEasing = CubicBezierEasing(0.16f, 0.84f, 0.24f, 1f)

// Rating badge: a white "豆" on a green rounded square.
@Composable
fun beanBadge(size: Float) {
    // size is taken as dp for the square, while the glyph scales with it in sp: at 13 the font is
    // 9.36sp with an 11.7sp line height, so the letter stays centred inside the badge.
    Box(
        Modifier.size(size.dp).background(Color(0xFF007722), RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(
            "豆",
            style = TextStyles.labelSmall.copy(
                color = Color.White,
                fontSize = (size * 0.72f).sp,
                fontWeight = FontWeight.Bold,
                lineHeight = (size * 0.9f).sp,
            ),
        )
    }
}

@Composable
fun itemMetaLine(item: DescribedItem, colors: ColorScheme, modifier: Modifier) {
    // The device's first configured locale drives both the rating number format and the date
    // wording below.
    val context = LocalContext.current
    val zhLocale = context.resources.configuration.locales[0]
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        val r = item.details.rating
        if (r != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                beanBadge(13f)
                // Exactly one fraction digit in that locale, so a rating of 8 shows as "8.0" and
                // 7.86 as "7.9".
                val nf = NumberFormat.getNumberInstance(zhLocale).apply {
                    maximumFractionDigits = 1
                    minimumFractionDigits = 1
                }.format(r.value())
                BasicText(nf, style = TextStyles.bodySmall.copy(color = colors.text, fontWeight = FontWeight.SemiBold))
            }
        }
        val d = item.details
        // At most two genres; they go after the date lines for series or selected items, and
        // before the year otherwise.
        val base = d.media.genres().take(2)
        // A film that is not selected gets genres plus release year; a series or a selected item
        // gets a release line first, then an optional season line, then the genres.
        val parts = if (!d.isSeries && !item.selected) {
            base + listOfNotNull(d.media.year()?.toString())
        } else {
            val pending = ArrayList<String>()
            // Air date as an ISO instant, falling back to a plain yyyy-MM-dd prefix.
            val date = d.airDate?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
                runCatching { Instant.parse(raw).atZone(ZoneOffset.UTC).toLocalDate() }.getOrNull()
                    ?: runCatching { LocalDate.parse(raw.take(10)) }.getOrNull()
            }
            val line = if (date != null) {
                val dateLocale = context.resources.configuration.locales[0]
                // Chinese gets a hand-built month/day string; the other languages use a short
                // month-day pattern in that locale, with "MMM d" for anything not listed.
                val formatted = if (dateLocale.language == "zh") {
                    "${date.monthValue} 月 ${date.dayOfMonth} 日"
                } else {
                    date.format(DateTimeFormatter.ofPattern(when (dateLocale.language) {
                        "ru" -> "d MMM"
                        "ko" -> "M월 d일"
                        "ja" -> "M月d日"
                        else -> "MMM d"
                    }, dateLocale))
                }
                // The formatted day is slotted into a series or a film string resource, so only
                // the wording differs between the two.
                context.getString(if (d.isSeries) R.string.new_episode_on_format else R.string.released_on_format, formatted)
            } else if (d.isSeries) {
                context.getString(R.string.new_episode_pending)
            } else {
                context.getString(R.string.releasing_soon)
            }
            pending.add(line)
            val nextSeason = d.media.series()?.count()
            // A season count is added only for series and only when it is positive; null or zero
            // adds nothing.
            if (d.isSeries && nextSeason != null && nextSeason > 0) pending.add(context.getString(R.string.next_season_format, nextSeason))
            pending + base
        }
        // With no rating, no genres and no year the row holds only the badge group or nothing at
        // all; the joined text is kept to one ellipsized line.
        if (parts.isNotEmpty()) {
            BasicText(
                parts.joinToString(" · "),
                style = TextStyles.bodySmall.copy(color = colors.text.copy(alpha = 0.78f)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun pageDots(items: List<DescribedItem>, selected: Int, progress: () -> Float, colors: ColorScheme, modifier: Modifier, onSelect: (Int) -> Unit) {
    Row(modifier.height(PanoramaLayout.largePadding), verticalAlignment = Alignment.CenterVertically) {
        items.forEachIndexed { index, item ->
            val active = index == selected
            // Each dot keeps its own width animation, so when the selection moves the old dot
            // shrinks to 6dp while the new one widens to 28dp over the same 500ms.
            val width by animateDpAsState(
                targetValue = if (active) 28.dp else 6.dp,
                animationSpec = tween(durationMillis = 500, easing = EmphasizedEasing),
                label = "dot",
            )
            val dotInteraction = remember { MutableInteractionSource() }
            // The click target is the full padded height, wider than the 4dp bar, and its null
            // indication keeps the tap invisible.
            Box(
                Modifier
                    .clickable(interactionSource = dotInteraction, indication = null) { onSelect(index) }
                    .padding(horizontal = 3.dp)
                    .height(PanoramaLayout.largePadding) // full-height invisible target; the dot stays thin
                    .semantics { contentDescription = item.details.media.title() },
                contentAlignment = Alignment.Center,
            ) {
                // progress is a lambda read inside the draw block, so a changing value only
                // redraws the canvas instead of recomposing the row.
                Canvas(Modifier.width(width).height(4.dp)) {
                    val radius = CornerRadius(size.height / 2f)
                    drawRoundRect(colors.text.copy(alpha = 0.3f), cornerRadius = radius)
                    // The active dot fills up with the auto-advance progress.
                    if (active) {
                        // The fill width is the dot width times the clamped progress: a 28dp dot
                        // at 0.5 draws a 14dp bar over the dim track.
                        drawRoundRect(
                            colors.text,
                            size = Size(size.width * progress().coerceIn(0f, 1f), size.height),
                            cornerRadius = radius,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun heroGradientBackground(colors: ColorScheme, accent: Color, compact: Boolean, landscapePhone: Boolean) {
    Box(Modifier.fillMaxSize()) {
        // Picks the vertical scrim from the two flags; with both set there is none, and only the
        // strong left-side horizontal fade is drawn.
        val scrim = when {
            compact && landscapePhone -> null
            // The compact scrim starts later (43%) and ends stronger (0.77 alpha) than the other
            // variants, darkening mainly the lower part behind text.
            compact -> Brush.verticalGradient(0.43f to accent.copy(alpha = 0f), 0.58f to accent.copy(alpha = 0.28f), 0.75f to accent.copy(alpha = 0.70f), 1f to accent.copy(alpha = 0.77f))
            landscapePhone -> Brush.verticalGradient(0.3f to accent.copy(alpha = 0f), 0.57f to accent.copy(alpha = 0.18f), 0.84f to accent.copy(alpha = 0.42f), 1f to accent.copy(alpha = 0.52f))
            else -> Brush.verticalGradient(0.3f to accent.copy(alpha = 0f), 0.57f to accent.copy(alpha = 0.42f), 0.84f to accent.copy(alpha = 0.76f), 1f to accent.copy(alpha = 0.84f))
        }
        if (scrim != null) Box(Modifier.fillMaxSize().background(scrim))
        // The horizontal fades darken the left side where the text column sits: the
        // compact-and-landscape case fades out by 80% of the width, the landscape-only case across
        // the full width.
        if (compact && landscapePhone) {
            Box(Modifier.fillMaxSize().background(Brush.horizontalGradient(0f to accent.copy(alpha = 0.70f), 0.44f to accent.copy(alpha = 0.55f), 0.8f to accent.copy(alpha = 0f))))
        } else if (landscapePhone) {
            Box(Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(accent.copy(alpha = 0.63f), accent.copy(alpha = 0.16f), accent.copy(alpha = 0f)))))
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class, ExperimentalFoundationApi::class)
@Composable
fun heroItemCard(item: DescribedItem, layout: PanoramaLayout, colors: ColorScheme, heroHeight: Dp, titleBandHeight: Dp, accent: Color, withDots: Boolean, pageOffset: Float, isCurrent: Boolean, active: Boolean, scrollY: () -> Float, pullDistance: () -> Float, onOpen: () -> Unit, onSelect: () -> Unit, onPressChanged: (Boolean) -> Unit) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Starts slightly enlarged so it can slowly zoom back to 1 while the page is on screen.
    val zoom = remember { Animatable(1.02f) }
    val interactionSource = remember { MutableInteractionSource() }
    val pressed = interactionSource.collectIsPressedAsState()
    // Reports press state up to heroPager, which uses it to pause auto-advance and the zoom while
    // a finger is held on the card.
    LaunchedEffect(pressed.value) { onPressChanged(pressed.value) }
    // Slow zoom-out on the visible page; reset when it leaves or playback stops.
    LaunchedEffect(isCurrent, active) {
        // The 7600ms zoom matches the auto-advance duration in heroPager, so the image finishes
        // settling as the next page arrives; any other state snaps back to 1.02.
        if (isCurrent && active) zoom.animateTo(1f, tween(7600, easing = LinearEasing)) else zoom.snapTo(1.02f)
    }
    val sidePadding = if (layout.isWide) 32.dp else 20.dp
    // Wide layouts use 44% of the width for text; otherwise the full width minus both side
    // paddings, e.g. 400dp minus 40dp gives 360dp.
    val textWidth = if (layout.isWide) layout.width * 0.44f else layout.width - sidePadding * 2
    // 1 when the page is centred, falling linearly to 0 one page away; an offset of 0.25 gives
    // 0.75. It drives the staggered fade and slide of the text elements.
    val visibility = max(0f, 1f - abs(pageOffset))
    val strongScrim = !colors.isDark
    Box(
        Modifier.fillMaxSize().clipToBounds()
            .then(if (titleBandHeight > 0.dp) Modifier else Modifier.background(colors.surface))
            .then(
                if (titleBandHeight > 0.dp) {
                    // Offscreen compositing is needed so the DstIn rectangle masks only this
                    // card's pixels, not whatever is drawn underneath the pager.
                    Modifier.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }.drawWithContent {
                        drawContent()
                        // Fade the artwork out across the title band.
                        val bandTop = size.height - titleBandHeight.toPx()
                        // DstIn keeps the drawn content scaled by the gradient's alpha: fully
                        // opaque at the band top, fully transparent at the card bottom.
                        drawRect(
                            Brush.verticalGradient(0f to Color.Black, 1f to Color.Transparent, startY = bandTop, endY = size.height),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                } else {
                    Modifier
                },
            ),
    ) {
        // Clamped so pages more than one step away never slide the image by more than half its
        // width.
        val parallax = pageOffset.coerceIn(-1f, 1f)
        GlideImage(
            model = item.details.media.imageUrl(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(heroHeight)
                .graphicsLayer {
                    // Pulling down scales the image from its top centre; a 600px image with 60px
                    // of pull scales to 1.1 so it grows downward to fill the stretched pager.
                    val pull = pullDistance().coerceAtLeast(0f)
                    val stretch = if (size.height > 0f) 1f + pull / size.height else 1f
                    scaleX = stretch
                    scaleY = stretch
                    transformOrigin = TransformOrigin(0.5f, 0f)
                    // The image scrolls at half the page's scroll speed, giving a parallax against
                    // the text column, which moves at 0.3.
                    translationY = scrollY() * 0.5f
                }
                .clipToBounds()
                .graphicsLayer {
                    scaleX = zoom.value
                    scaleY = zoom.value
                    translationX = parallax * size.width * 0.5f
                },
            contentScale = ContentScale.Crop,
        )
        // Passes light-theme (not dark) as the compact flag and wide layout as the landscape flag,
        // so a light theme gets the stronger scrims.
        heroGradientBackground(colors, accent, strongScrim, layout.isWide)
        // The tappable area covers the hero above the title band; tap opens and long press
        // selects, and it shares the interaction source whose press state is reported up.
        Box(
            Modifier
                .align(Alignment.TopStart).fillMaxWidth().height((heroHeight - titleBandHeight).coerceAtLeast(0.dp))
                .combinedClickable(interactionSource = interactionSource, indication = null, onLongClick = onSelect, onClick = onOpen)
                .semantics { contentDescription = item.details.media.title() },
        )
        // Bottom padding clears the small padding, the dots row (or 20dp without dots) and the
        // title band, so the text sits just above the dots.
        Column(
            Modifier.align(Alignment.BottomStart)
                .padding(start = sidePadding, bottom = PanoramaLayout.smallPadding + (if (withDots) PanoramaLayout.largePadding else 20.dp) + titleBandHeight)
                .width(textWidth)
                .graphicsLayer {
                    // The whole column slides 48dp per page of offset, on top of the per-element
                    // slides below, so text moves at a different rate than the image.
                    translationX = pageOffset * with(density) { 48.dp.toPx() }
                    translationY = scrollY() * 0.3f
                },
        ) {
            // The label row, logo, meta line and caption slide by 7%, 10% and 14% of their width
            // as visibility drops, so they enter in a stagger.
            Row(
                Modifier.graphicsLayer { alpha = visibility; translationX = (1f - visibility) * 0.07f * size.width },
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ItemUi.icon(13.dp, if (item.selected) R.drawable.ic_remove else R.drawable.ic_add, if (item.selected) colors.iconOn else colors.iconOff)
                BasicText(
                    controlLabel(context, item),
                    style = TextStyles.bodySmall.copy(color = colors.text, fontWeight = FontWeight.SemiBold),
                    maxLines = 1,
                )
            }
            Spacer(Modifier.height(if (layout.isLandscapePhone) 6.dp else 10.dp))
            // The logo scales from its bottom-left corner, keeping its baseline steady as it
            // shrinks on side pages.
            coverArtwork(
                item, textWidth, layout, colors,
                Modifier.graphicsLayer { alpha = visibility; transformOrigin = TransformOrigin(0f, 1f); scaleX = visibility; scaleY = visibility },
            )
            itemMetaLine(
                item, colors,
                Modifier.padding(top = 5.dp).graphicsLayer { alpha = visibility; translationX = (1f - visibility) * 0.1f * size.width },
            )
            // Own caption first, else the trimmed subtitle when it is not blank.
            (item.details.caption ?: item.details.media.subtitle()?.trim()?.takeIf { it.isNotEmpty() })?.let { pitch ->
                BasicText(
                    pitch,
                    Modifier.padding(top = 8.dp).graphicsLayer { alpha = visibility; translationX = (1f - visibility) * 0.14f * size.width },
                    style = TextStyles.bodyMedium.copy(color = colors.text.copy(alpha = 0.90f), lineHeight = 23.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (layout.isLandscapePhone) 1 else 2,
                )
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun coverArtwork(item: DescribedItem, width: Dp, layout: PanoramaLayout, colors: ColorScheme, modifier: Modifier) {
    val artwork = item.artwork
    // A logo is tried only when the path is non-blank and the artwork reports a positive width and
    // height; otherwise the text title shows.
    val logoModel = artwork?.filePath?.takeIf { it.isNotBlank() }?.let { ImageUrlBuilder.build(it) }
    val aspect = artwork?.takeIf { it.width > 0 && it.height > 0 }?.let { it.width.toFloat() / it.height }
    // Keyed by the logo model, so a new logo gets a fresh attempt even if an earlier one failed.
    var failed by remember(logoModel) { mutableStateOf(false) }
    if (logoModel != null && aspect != null && !failed) {
        // Logos keep roughly constant area, capped by the column width and a height limit.
        val areaWidth = sqrt(aspect * 8200f)
        // Continuing aspect 4 on a 360dp column that is not wide: 360 times 0.74 is 266.4 and 181
        // times 1.2 is about 217, so 217 wins.
        val effectiveWidth = minOf(width.value * if (layout.isWide) 0.70f else 0.74f, areaWidth * if (layout.isWide) 1.5f else 1.2f)
        // The height cap: aspect times 96 is 384 here, so the logo stays about 217 by 54dp.
        // Landscape phones cap height at 56dp, wide layouts at 120dp.
        val logoWidth = minOf(effectiveWidth, aspect * if (layout.isLandscapePhone) 56f else if (layout.isWide) 120f else 96f)
        GlideImage(
            model = logoModel,
            contentDescription = null,
            modifier = modifier.padding(bottom = 12.dp).size(width = logoWidth.dp, height = (logoWidth / aspect).dp),
            alignment = Alignment.BottomStart,
            contentScale = ContentScale.Fit,
            requestBuilderTransform = { request ->
                request.addListener(object : RequestListener<Drawable> {
                    // Returning false leaves Glide's normal failure handling in place; the flag
                    // flip recomposes this function into the text-title branch.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Fall back to the text title.
                        failed = true
                        return false
                    }

                    // Returning false lets Glide deliver the image to the view as usual.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
                })
            },
        )
    } else {
        titleWithShadow(item, colors, modifier.padding(bottom = 4.dp))
    }
}

@Composable
fun titleWithShadow(item: DescribedItem, colors: ColorScheme, modifier: Modifier) {
    // The shadow uses the surface colour so the title stays readable over bright artwork; at most
    // two lines, then an ellipsis.
    BasicText(
        item.details.media.title(),
        modifier,
        style = TextStyles.displayLarge.copy(color = colors.text, shadow = Shadow(color = colors.surface.copy(alpha = 0.60f), offset = Offset(0f, 1f), blurRadius = 4f)),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

@Composable
fun heroPager(items: List<DescribedItem>, layout: PanoramaLayout, colors: ColorScheme, immersive: Boolean, active: Boolean, scrollY: () -> Float, pullDistance: () -> Float, tone: HomeArtworkTone, onToneArtwork: (String) -> Unit, onLeadShown: (DescribedItem) -> Unit, onOpen: (DescribedItem) -> Unit, onSelect: (DescribedItem) -> Unit) {
    // The title band exists only in immersive wide layouts that are not landscape phones; the hero
    // window grows by its height.
    val titleBandHeight = if (immersive && layout.isWide && !layout.isLandscapePhone) 140.dp else 0.dp
    val windowHeight = layout.height() + titleBandHeight
    val size = items.size
    // A single item is static; several items loop, starting in the middle of the page range.
    val looping = size > 1
    // Used as the initial page: for 4 items there are 4000 pages and paging starts at 2000, and
    // 2000 % 4 is 0, so the first item shows first with room to swipe either way.
    val capacity = if (looping) size * 1000 / 2 else 0
    val pagerState = rememberPagerState(capacity) { if (looping) size * 1000 else size }
    val dragging by pagerState.interactionSource.collectIsDraggedAsState()
    val scope = rememberCoroutineScope()
    // Maps the virtual page back to an item index; an empty list yields 0 and a zero page count.
    val current = if (size == 0) 0 else pagerState.currentPage % size
    // With a title band the chrome fades to a colour taken from the artwork tone; without it, to
    // the surface colour, over 800ms.
    val chromeColor by animateColorAsState(
        targetValue = if (titleBandHeight > 0.dp) Color(tone.toColor(0.8f, 0.5f, 0.06f)) else colors.surface,
        animationSpec = tween(800),
        label = "heroScrim",
    )
    val density = LocalDensity.current
    // Each time the current item changes while a band is shown, its artwork URL is sent out so the
    // tone can be recomputed.
    LaunchedEffect(titleBandHeight > 0.dp, items.getOrNull(current)?.key) {
        if (titleBandHeight > 0.dp) items.getOrNull(current)?.let { onToneArtwork(it.details.media.imageUrl()) }
    }
    // Reports the first item once per change of activity or first key, and only while active.
    LaunchedEffect(active, items.firstOrNull()?.key) {
        if (active) items.firstOrNull()?.let(onLeadShown)
    }
    // Auto-advance progress of the current page, 0..1.
    var artworkCover by remember { mutableFloatStateOf(0f) }
    // Raised by heroItemCard while its card is pressed; it pauses auto-advance and the zoom.
    val songLocked = remember { mutableStateOf(false) }
    // rememberUpdatedState lets the long-lived derived states read the newest scroll and pull
    // lambdas without being recreated.
    val currentScrollY by rememberUpdatedState(scrollY)
    val collapsePx = with(density) { 360.dp.toPx() }
    // Counts as scrolled away only in immersive mode past 360dp; derivedStateOf means
    // recomposition happens only when the boolean flips.
    val scrolledAway = remember(immersive, collapsePx) { derivedStateOf { immersive && currentScrollY() > collapsePx } }
    val currentPullDistance by rememberUpdatedState(pullDistance)
    val pulling = remember(immersive) { derivedStateOf { immersive && currentPullDistance() > 0f } }
    // Auto-advance runs only while active, not dragged, not pressed, not scrolled away and not
    // being pulled; any one of these blocks it.
    val blocked = !(active && !dragging && !songLocked.value && !scrolledAway.value && !pulling.value)

    // A new settled page, or the start or end of a drag, empties the progress bar so the next
    // cycle starts from zero.
    LaunchedEffect(pagerState.settledPage, dragging) { artworkCover = 0f }
    // When blocked, the coroutine ends and progress stays where it stopped; on unblock it resumes
    // from that value, again over 7600ms, then moves one page on.
    LaunchedEffect(pagerState.settledPage, blocked, looping) {
        if (blocked || !looping) return@LaunchedEffect
        animate(artworkCover, 1f, animationSpec = tween(7600, easing = LinearEasing)) { value, _ -> artworkCover = value }
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }

    Box(Modifier.fillMaxWidth().height(windowHeight)) {
        // Outside immersive mode a constant zero lambda is used, so neither the pager nor the
        // images ever stretch.
        val pullOffset = if (immersive) pullDistance else remember { { 0f } }
        Box(
            Modifier.fillMaxWidth()
                .layout { measurable, constraints ->
                    // Stretch the pager by the current pull.
                    val extra = pullOffset().roundToInt().coerceAtLeast(0)
                    // The child is measured taller by the pull, but the reported height is clamped
                    // to the constraints, so content below the hero does not move while the pager
                    // extends downward.
                    val height = constraints.maxHeight + extra
                    val placeable = measurable.measure(constraints.copy(minHeight = height, maxHeight = height))
                    this.layout(placeable.width, constraints.constrainHeight(placeable.height)) { placeable.place(0, 0) }
                }
                .clipToBounds()
                .then(if (titleBandHeight > 0.dp) Modifier.background(Color.Transparent) else Modifier.background(colors.canvas)),
        ) {
            // One page is kept composed on each side so neighbours already exist when their
            // parallax and fade show during a swipe.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = tween(520, easing = EmphasizedEasing),
                ),
                key = { it },
            ) { page ->
                val item = items[page % size]
                // The page offset is positive for pages left of the current one and includes the
                // live drag fraction, so cards animate during a swipe, not only after it settles.
                heroItemCard(
                    item, layout, colors, windowHeight, titleBandHeight, chromeColor, looping,
                    (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction,
                    page == pagerState.settledPage, active && !songLocked.value,
                    scrollY, pullOffset,
                    { onOpen(item) }, { onSelect(item) }, { songLocked.value = it },
                )
            }

            if (immersive) {
                // Top scrim covers the toolbar area plus the status bar and a 34dp tail, fading
                // out so toolbar content stays readable over artwork.
                Box(
                    Modifier.fillMaxWidth().height((if (layout.isWide) 60.dp else 52.dp) + layout.safeTop + 34.dp).background(
                        Brush.verticalGradient(0f to chromeColor.copy(alpha = 0.50f), 0.50f to chromeColor.copy(alpha = 0.26f), 1f to chromeColor.copy(alpha = 0f)),
                    ),
                )
            }
            // Rounded edges where the surrounding content meets the hero.
            if (titleBandHeight == 0.dp) {
                // Without a title band, a canvas-coloured strip with rounded top corners sits over
                // the hero bottom so the following content appears to overlap it.
                Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(PanoramaLayout.smallPadding).background(colors.canvas, RoundedCornerShape(topStart = PanoramaLayout.smallPadding, topEnd = PanoramaLayout.smallPadding)))
            }
            // A rounded bottom cap at the top is added only when the hero is neither immersive nor
            // banded, joining it to content above.
            if (!immersive && titleBandHeight == 0.dp) {
                Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(PanoramaLayout.smallPadding).background(colors.canvas, RoundedCornerShape(bottomStart = PanoramaLayout.smallPadding, bottomEnd = PanoramaLayout.smallPadding)))
            }
        }

        if (looping) {
            // Tapping a dot jumps by its distance from the current item: on page 2003 with 4 items
            // the current index is 3, so tapping dot 1 scrolls to page 2001, which maps to item 1.
            pageDots(
                items, current, { artworkCover }, colors,
                Modifier.align(Alignment.BottomStart)
                    .padding(start = layout.sidePadding() - 3.dp, bottom = PanoramaLayout.smallPadding + titleBandHeight)
                    .graphicsLayer { if (immersive) translationY = scrollY() * 0.5f },
            ) { index -> scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + index - current) } }
        }
    }
}
