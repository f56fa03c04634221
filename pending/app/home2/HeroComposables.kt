/*
 * Builds a swipeable hero header in Compose. HeroPager repeats the item list across a long run of
 * pager pages, draws each page with HeroCard and runs an auto-advance timer whose progress also
 * fills the selected dot in PageDotsRow. HeroCard stacks a cropped image with parallax, pull
 * stretch and zoom, a gradient scrim from drawGradientScrim, a click area, and a text column of
 * CoverArt, ItemMetaRow and an overview line that fade in by page offset. Scroll and pull distance
 * are passed down as lambdas and read inside graphicsLayer and layout blocks, so their changes are
 * picked up when layers are laid out or drawn rather than at composition. HeroPager owns the pager
 * state, the progress value and the pressed flag, and the cards and dots report back to it through
 * callbacks.
 */
@file:Suppress("FunctionName", "LongParameterList", "LongMethod")

package app.home2

import android.content.Context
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
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.sp
import app.media.imageUrl
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melrelio.app.R
import com.melrelio.app.ui.actor.scrimStop
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.launch

/**
 * Meta icon and page-dot sizes; a dot animates between DotWidth and DotActiveWidth when it becomes
 * selected or deselected.
 */
private val MetaIconSize = 12.dp
private val DotWidth = 6.dp
private val DotActiveWidth = 28.dp
private val DotHeight = 4.dp
/**
 * Fill colour and corner radius of the square badge drawn by drawCharacterBadge.
 */
private val CharacterBadgeColor = Color(0xFF007722)
private val CharacterBadgeCornerRadius = 3.dp
/**
 * Multiplier from badge size in dp to font size in sp, e.g. a 13dp badge gets 0.72 × 13 = 9.36sp
 * text.
 */
private const val CharacterBadgeTextSize = 0.72f
/**
 * Duration in milliseconds of the dot width animation.
 */
private const val HERO_ANIM_DURATION = 500

/** Decelerating curve used by the page dots and the pager's snap animation. */
private val DecelerateEasing = CubicBezierEasing(0.16f, 0.84f, 0.24f, 1f)

/**
 * Turns a distance in dp into a gradient stop position clamped to 0..1, e.g. 300 of 400 gives
 * 0.75, while a negative distance gives 0 and one past the span gives 1, so computed stops never
 * leave the brush's range.
 */
private fun fractionOf(available: Float, distance: Float): Float =
    (distance / available).coerceIn(0f, 1f)

/** Square "豆" mark shown in front of the rating score. */
@Composable
private fun drawCharacterBadge(badgeSize: Dp) {
    // A square box with rounded corners; its size is the only input, so the badge scales as a
    // whole.
    Box(
        modifier = Modifier
            .size(badgeSize)
            .background(CharacterBadgeColor, RoundedCornerShape(CharacterBadgeCornerRadius)),
        contentAlignment = Alignment.Center,
    ) {
        // Font size and line height both scale with the badge, so at 13dp the glyph is 9.36sp on
        // an 11.7sp line and stays centred inside the box.
        BasicText(
            text = "豆",
            style = BadgeTextStyle.copy(
                color = Color.White,
                fontSize = (CharacterBadgeTextSize * badgeSize.value).sp,
                fontWeight = FontWeight.Bold,
                lineHeight = (0.90f * badgeSize.value).sp,
            ),
        )
    }
}

/**
 * One metadata line: an icon and label, an optional rating, then detail segments joined by middle
 * dots; every text uses the shadow passed in from HeroCard.
 */
@Composable
private fun ItemMetaRow(
    item: HeroItem,
    colors: AppColors,
    shadow: Shadow,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The first configured locale decides the decimal separator of the score.
    val primaryLocale = context.resources.configuration.locales[0]
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and label are grouped with 4dp spacing inside the outer row's 6dp spacing, so they
        // read as one unit.
        Row(
            modifier = Modifier.padding(end = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Upcoming items switch both the drawable and its tint colour.
            val upcoming = item.isUpcoming
            MetaIcon(
                MetaIconSize,
                if (upcoming) R.drawable.infuse_ic_collection_heart_on_dark else R.drawable.infuse_ic_list_24,
                if (upcoming) colors.highlight else colors.iconTint,
            )
            BasicText(
                text = itemLabel(context, item, true),
                style = MetaTextStyle.copy(color = colors.onHero, fontWeight = FontWeight.SemiBold, shadow = shadow),
                maxLines = 1,
            )
        }
        // Without a rating the whole rating group is left out, and spacedBy leaves no empty gap
        // for it.
        val rating = item.entry.rating
        if (rating != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                drawCharacterBadge(13.dp)
                BasicText(
                    text = formatScore(rating.score, primaryLocale),
                    style = MetaTextStyle.copy(
                        color = colors.onHero,
                        fontWeight = FontWeight.SemiBold,
                        shadow = shadow,
                    ),
                )
            }
        }
        // An empty segment list adds no text at all; otherwise the segments are dimmed to 78%
        // alpha and cut with an ellipsis so a long line cannot wrap.
        val segments = detailSegments(context, item)
        if (segments.isNotEmpty()) {
            BasicText(
                text = segments.joinToString(" \u00b7 "),
                style = MetaTextStyle.copy(color = colors.onHero.copy(alpha = 0.78f), shadow = shadow),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/** Score with exactly one fraction digit in the given locale. */
private fun formatScore(score: Double, locale: Locale): String {
    // Setting both minimum and maximum fraction digits to 1 forces exactly one digit in the
    // locale's format: 7 gives "7.0", and in a German locale "7,0".
    val format = NumberFormat.getNumberInstance(locale)
    format.maximumFractionDigits = 1
    format.minimumFractionDigits = 1
    return format.format(score)
}

/**
 * Genres and year for plain items; for airing or upcoming items a date line,
 * the episode count when airing, then the genres.
 */
private fun detailSegments(context: Context, item: HeroItem): List<String> {
    // Returns segments in display order for ItemMetaRow, which joins them with middle dots.
    val entry = item.entry
    val media = entry.media
    // At most two genres are kept in either branch.
    val genres = media.genres.take(2)
    val airing = entry.isAiring
    // Items that are neither airing nor upcoming get only genres followed by the year, e.g. two
    // genres and a year give three segments; a null year adds nothing.
    if (!airing && !item.isUpcoming) {
        return genres + listOfNotNull(media.year?.toString())
    }
    val segments = ArrayList<String>()
    // A missing or unparseable date does not drop the date segment; a fixed string replaces it.
    val date = parseDate(entry.date)
    // With a date, airing and upcoming items use different string resources, each given the short
    // date as a format argument.
    val dateText = if (date != null) {
        context.getString(
            if (airing) 2131887136 else 2131887171,
            formatShortDate(date, context.resources.configuration.locales[0]),
        )
    } else if (airing) {
        context.getString(2131887135)
    } else {
        context.getString(2131887110)
    }
    segments.add(dateText)
    // The episode count is added only for airing items with a positive count; null or zero adds
    // nothing.
    val episodes = media.season?.episodeCount
    if (airing && episodes != null && episodes > 0) {
        segments.add(context.getString(2131887168, episodes))
    }
    // Date first, then episodes, then genres: an airing item with 12 episodes and two genres
    // yields four segments.
    return segments + genres
}

/** Accepts a full instant or a plain ISO date (only its first ten characters are read). */
private fun parseDate(raw: String?): LocalDate? {
    // Null, empty or blank input returns null before any parsing.
    val text = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // An instant string is turned into its calendar day in UTC, not in the device zone; if that
    // fails, the first ten characters are parsed as a plain ISO date, so a date followed by extra
    // text still parses. Both failing gives null.
    return runCatching { Instant.parse(text).atZone(ZoneOffset.UTC).toLocalDate() }.getOrNull()
        ?: runCatching { LocalDate.parse(text.take(10)) }.getOrNull()
}

/**
 * Short month and day text whose layout depends only on the locale's language.
 */
private fun formatShortDate(date: LocalDate, locale: Locale): String {
    // Chinese text is assembled from the month and day numbers with fixed separators instead of a
    // formatter pattern.
    if (locale.language == "zh") {
        return "${date.monthValue} \u6708 ${date.dayOfMonth} \u65e5"
    }
    // Japanese and Korean patterns put literal characters after the month and day numbers, Russian
    // puts the day first, and every other language shows the abbreviated month before the day.
    val pattern = when (locale.language) {
        "ja" -> "M\u6708d\u65e5"
        "ko" -> "M\uc6d4 d\uc77c"
        "ru" -> "d MMM"
        else -> "MMM d"
    }
    // The locale is passed to the formatter so MMM yields that language's month abbreviation.
    return date.format(DateTimeFormatter.ofPattern(pattern, locale))
}

/**
 * One dot per item; the selected one widens and fills from the start by the auto-advance progress,
 * and tapping a dot reports its index.
 */
@Composable
private fun PageDotsRow(
    item: List<HeroItem>,
    selectedPage: Int,
    progress: () -> Float,
    colors: AppColors,
    modifier: Modifier,
    onDotClick: (Int) -> Unit,
) {
    Row(
        modifier = modifier.height(PanoramaLayout.DotsRowHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each dot's animation state is tied to its position in the list, so a dot animates its
        // own width as the selection moves onto or off it.
        item.forEachIndexed { index, element ->
            val dotSelected = index == selectedPage
            // Width changes between 6dp and 28dp over 500ms with the decelerating curve whenever
            // the selected page changes.
            val dotWidth by animateDpAsState(
                targetValue = if (dotSelected) DotActiveWidth else DotWidth,
                animationSpec = tween(HERO_ANIM_DURATION, easing = DecelerateEasing),
                label = "dot",
            )
            // A remembered interaction source per dot with no indication, so taps show no ripple.
            val indexInteractionSource = remember { MutableInteractionSource() }
            // The 3dp horizontal padding and full row height make the tap target larger than the
            // drawn dot, and the item title is the dot's spoken description.
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = indexInteractionSource,
                        indication = null,
                        onClick = { onDotClick(index) },
                    )
                    .padding(horizontal = 3.dp)
                    .height(PanoramaLayout.DotsRowHeight)
                    .semantics { contentDescription = element.entry.media.title },
                contentAlignment = Alignment.Center,
            ) {
                Canvas(
                    modifier = Modifier
                        .width(dotWidth)
                        .height(DotHeight)
                ) {
                    // A corner radius of half the height gives the dot rounded pill ends.
                    val radius = CornerRadius(size.height / 2f)
                    // The unfilled track is drawn at 40% alpha under the fill.
                    drawRoundRect(color = colors.onHero.copy(alpha = 0.4f), cornerRadius = radius)
                    // The selected dot fills up with the auto-advance progress.
                    if (dotSelected) {
                        // progress() is read inside the draw scope, so its changes redraw the dot
                        // without recomposing the row; at 28dp width and progress 0.5 the fill is
                        // 14dp wide.
                        drawRoundRect(
                            color = colors.onHero,
                            size = Size(size.width * progress(), size.height),
                            cornerRadius = radius,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun drawGradientScrim(
    headerColor: Color,
    dark: Boolean,
    wide: Boolean,
    height: Dp,
    contentTop: Dp,
) {
    // The span is at least 1 so fractionOf never divides by zero when the height is zero.
    val span = max(height.value, 1f)
    Box(modifier = Modifier.fillMaxSize()) {
        // Wide layouts get a horizontal side scrim masked from the top; narrow layouts get a
        // single vertical gradient.
        if (wide) {
            // Offscreen compositing makes the DstIn mask below apply only to this layer's pixels,
            // not to the image drawn behind it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        // The background is drawn first, then the DstIn mask keeps it only where
                        // the mask is opaque: transparent at the top, solid from contentTop down.
                        // With span 500 and contentTop 350, the mask reaches full strength at 0.7.
                        drawContent()
                        // Fade the side scrim in from the top down to the text block.
                        drawRect(
                            brush = Brush.verticalGradient(
                                0f to Color.Transparent,
                                fractionOf(span, contentTop.value) to Color.Black,
                            ),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                    .background(
                        if (dark) {
                            // Dark and light themes use different stop sets for the side gradient.
                            Brush.horizontalGradient(
                                scrimStop(headerColor, 0.7f, 0f),
                                scrimStop(headerColor, 0.55f, 0.44f),
                                scrimStop(headerColor, 0f, 0.8f),
                            )
                        } else {
                            Brush.horizontalGradient(
                                scrimStop(headerColor, 0.63f, 0f),
                                scrimStop(headerColor, 0.16f, 0.5f),
                                scrimStop(headerColor, 0f, 1f),
                            )
                        }
                    )
            )
            // Light wide layouts add a vertical gradient whose stop positions sit 150dp and 50dp
            // above and 60dp below contentTop: with span 500 and contentTop 350 they fall at 0.4,
            // 0.6 and 0.82, then 1.
            if (!dark) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                scrimStop(headerColor, 0f, fractionOf(span, contentTop.value - 150f)),
                                scrimStop(headerColor, 0.2f, fractionOf(span, contentTop.value - 50f)),
                                scrimStop(headerColor, 0.4f, fractionOf(span, contentTop.value + 60f)),
                                scrimStop(headerColor, 0.5f, 1f),
                            )
                        )
                )
            }
        } else {
            // Narrow layouts place every stop relative to contentTop; with span 600, contentTop
            // 480 and the dark theme, the stops fall at about 0.57, 0.68, 0.78 and 1. The light
            // theme starts each stop a little higher.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        if (dark) {
                            Brush.verticalGradient(
                                scrimStop(headerColor, 0f, fractionOf(span, contentTop.value - 140f)),
                                scrimStop(headerColor, 0.22f, fractionOf(span, contentTop.value - 75f)),
                                scrimStop(headerColor, 0.5f, fractionOf(span, contentTop.value - 10f)),
                                scrimStop(headerColor, 0.58f, 1f),
                            )
                        } else {
                            Brush.verticalGradient(
                                scrimStop(headerColor, 0f, fractionOf(span, contentTop.value - 160f)),
                                scrimStop(headerColor, 0.28f, fractionOf(span, contentTop.value - 85f)),
                                scrimStop(headerColor, 0.58f, fractionOf(span, contentTop.value - 5f)),
                                scrimStop(headerColor, 0.66f, 1f),
                            )
                        }
                    )
            )
        }
    }
}

/** Fades a text line in as the page comes into view, starting after [delay]. */
private fun revealLayer(visibility: Float, delay: Float, scaled: Boolean): GraphicsLayerScope.() -> Unit = {
    val shown = ((visibility - delay) / (1f - delay)).coerceIn(0f, 1f)
    alpha = shown
    if (scaled) {
        // Scale grows from 96% to 100% as the line appears, around its bottom-left corner. Worked
        // case: visibility 0.55 with delay 0.1 gives shown = 0.45 / 0.9 = 0.5, so alpha 0.5 and
        // scale 0.98.
        scaleX = 0.96f + 0.04f * shown
        // Y follows X so the text scales uniformly.
        scaleY = scaleX
        transformOrigin = TransformOrigin(0f, 1f)
    }
}

/**
 * One pager page: image, scrim, a click area above the faded bottom, and the text column anchored
 * to the bottom start.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
private fun HeroCard(
    item: HeroItem,
    palette: PanoramaLayout,
    colors: AppColors,
    height: Dp,
    extraHeight: Dp,
    headerColor: Color,
    showDots: Boolean,
    pageOffset: Float,
    active: Boolean,
    isCurrent: Boolean,
    scrollY: () -> Float,
    pullDistance: () -> Float,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    onPressedChange: (Boolean) -> Unit,
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Slight zoom on the backdrop that settles while the card is the shown one.
    val zoom = remember { Animatable(1.02f) }
    // The same interaction source feeds combinedClickable below, so a press on the card is
    // reported upwards and pauses auto-advance.
    val pressInteraction = remember { MutableInteractionSource() }
    val isPressed by pressInteraction.collectIsPressedAsState()
    // Runs once each time the pressed state flips, passing the new value to the pager.
    LaunchedEffect(isPressed) {
        onPressedChange(isPressed)
    }
    // The zoom settles to 1 only while the pager is active and this page is current, and otherwise
    // goes back to 1.02; a change of either key cancels the running animateTo and starts the
    // other.
    LaunchedEffect(active, isCurrent) {
        zoom.animateTo(if (active && isCurrent) 1f else 1.02f)
    }
    val startPadding = palette.startPadding
    val fullWidth = palette.width
    // The text width is at least 1dp, so paddings wider than the layout cannot produce a negative
    // width.
    val textWidth = maxOf(1.dp, fullWidth - startPadding - palette.endPadding)
    // Wide layouts cap the text at 44% of the width: at 1000dp with 48dp paddings, textWidth is
    // 904dp and contentWidth 440dp.
    val contentWidth = if (palette.isWide) minOf(fullWidth * 0.44f, textWidth) else textWidth
    // Text sits above the sheet overlap plus the dots row, or a fixed 20dp when there are no dots,
    // plus any extra height.
    val textBottom = PanoramaLayout.SheetOverlap +
        (if (showDots) PanoramaLayout.DotsRowHeight else 20.dp) + extraHeight
    // 1 for the settled page, falling linearly to 0 one page away: an offset of 0.3 gives 0.7.
    val visibility = max(0f, 1f - abs(pageOffset))
    val dark = !colors.isLight
    // A smallest width of 600dp or more counts as a tablet here, and tablets always use the
    // backdrop.
    val tablet = configuration.smallestScreenWidthDp >= 600
    val media = item.entry.media
    // Phones in portrait use the portrait artwork when there is one.
    val imageModel = if (!palette.isWide && !tablet) {
        media.posterUrl ?: media.backdropUrl
    } else {
        media.backdropUrl
    }
    val baseColor = colors.heroBase
    // The shadow is rebuilt only when the base colour changes and is shared by all texts in the
    // card.
    val gradientShadow = remember(baseColor) {
        Shadow(color = baseColor.copy(alpha = 0.45f), offset = Offset(0f, 2f), blurRadius = 12f)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .then(if (extraHeight > 0.dp) Modifier else Modifier.background(baseColor))
            .then(
                if (extraHeight > 0.dp) {
                    Modifier
                        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                        .drawWithContent {
                            drawContent()
                            // Fade the card out over the extra height at its bottom.
                            drawRect(
                                brush = Brush.verticalGradient(
                                    colors = listOf(Color.Black, Color.Transparent),
                                    startY = size.height - extraHeight.toPx(),
                                    endY = size.height,
                                ),
                                blendMode = BlendMode.DstIn,
                            )
                        }
                } else {
                    Modifier
                }
            )
    ) {
        // Clamped to one page each way so the image shift stays within a third of its width:
        // offset 0.5 on a 360px image moves it 60px.
        val offset = pageOffset.coerceIn(-1f, 1f)
        GlideImage(
            model = imageModel,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .graphicsLayer {
                    // Parallax with the page scroll, stretch with the pull distance.
                    translationY = scrollY() / 2f
                    // A positive pull scales the image from its top centre by 1 + pull / height,
                    // so 100px of pull on a 1000px image gives 1.1.
                    val pull = pullDistance()
                    if (pull > 0f) {
                        val stretch = 1f + pull / size.height
                        scaleX = stretch
                        scaleY = stretch
                        transformOrigin = TransformOrigin(0.5f, 0f)
                    }
                }
                .clipToBounds()
                .graphicsLayer {
                    // This inner layer sits after clipToBounds, so the zoom and parallax shift are
                    // clipped to the image box, while the outer layer's scroll offset and stretch
                    // move the clipped box as a whole.
                    scaleX = zoom.value
                    scaleY = zoom.value
                    translationX = offset * size.width / 3f
                },
            contentScale = ContentScale.Crop,
        )
        // contentTop is passed as the y position of the text column's bottom edge, so the scrim's
        // stops follow the text.
        drawGradientScrim(headerColor, dark, palette.isWide, height, height - textBottom)

        // The click area stops above the faded extra height, so the transparent bottom cannot be
        // tapped; no indication is shown, and its presses drive isPressed.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .height((height - extraHeight).coerceAtLeast(0.dp))
                .combinedClickable(
                    interactionSource = pressInteraction,
                    indication = null,
                    onLongClick = onLongClick,
                    onClick = onClick,
                )
                .semantics { contentDescription = media.title }
        )
        // The text slides 48dp per page of offset against the swipe and moves with the scroll at
        // half speed, as the image does.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = palette.startPadding, bottom = textBottom)
                .width(contentWidth)
                .graphicsLayer {
                    translationX = -pageOffset * with(density) { 48.dp.toPx() }
                    translationY = scrollY() / 2f
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The logo or title reveals first, with scaling and no delay; the meta row follows at
            // 0.1 and the overview at 0.14, staggering the fade-in.
            CoverArt(
                item,
                contentWidth,
                palette,
                colors,
                gradientShadow,
                Modifier.graphicsLayer(revealLayer(visibility, 0f, true)),
            )
            ItemMetaRow(
                item,
                colors,
                gradientShadow,
                Modifier
                    .padding(top = 5.dp)
                    .graphicsLayer(revealLayer(visibility, 0.1f, false)),
            )
            // The first non-null of tagline, summary and a trimmed, non-blank media overview is
            // used; only the media overview is trimmed and blank-checked.
            val entry = item.entry
            val overview = entry.tagline
                ?: entry.summary
                ?: media.overview?.trim()?.takeIf { it.isNotEmpty() }
            if (overview != null) {
                // Compact layouts show one overview line, the others two.
                BasicText(
                    text = overview,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .graphicsLayer(revealLayer(visibility, 0.14f, false)),
                    style = OverviewTextStyle.copy(
                        color = colors.onHero.copy(alpha = 0.9f),
                        shadow = gradientShadow,
                        lineHeight = 23.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (palette.isCompact) 1 else 2,
                )
            }
        }
    }
}

/**
 * Shows the logo image when there is a URL and a positive width and height; otherwise, and after a
 * failed load, it shows the title text.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun CoverArt(
    item: HeroItem,
    maxWidth: Dp,
    palette: PanoramaLayout,
    colors: AppColors,
    gradientShadow: Shadow,
    modifier: Modifier,
) {
    val logo = item.logo
    val logoUrl = logo?.url?.let { imageUrl(it) }
    // A zero or negative dimension leaves the aspect ratio null, which routes to the title text.
    val aspectRatio = logo
        ?.takeIf { it.width > 0 && it.height > 0 }
        ?.let { it.width.toFloat() / it.height }
    // Set when the logo fails to load, so the title text is shown instead.
    val failed = remember(logoUrl) { mutableStateOf(false) }
    // Keyed on the URL, so a new URL clears an earlier failure and the logo is tried again.
    if (logoUrl != null && aspectRatio != null && !failed.value) {
        // sqrt(aspect × 8200) gives a logo of about 8200dp² in area, since width × width / aspect
        // = 8200. With aspect 4, the base width is about 181dp; on a narrow layout with 300dp
        // maxWidth, the cap is min(222, 217) = 217dp.
        val baseWidth = sqrt(aspectRatio * 8200f)
        val cappedWidth = min(
            (if (palette.isWide) 0.7f else 0.74f) * maxWidth.value,
            baseWidth * (if (palette.isWide) 1.5f else 1.2f),
        )
        // Height is capped too: with a 96dp limit, an aspect-4 logo may be up to 384dp wide, so
        // the 217dp width stands and the height comes to about 54dp.
        val maxHeight = if (palette.isCompact) 56f else if (palette.isWide) 120f else 96f
        val logoWidth = min(cappedWidth, aspectRatio * maxHeight)
        // Width and height are set from the ratio, so the box matches the logo and Fit only scales
        // it down into place.
        GlideImage(
            model = logoUrl,
            contentDescription = null,
            modifier = modifier
                .padding(bottom = 12.dp)
                .size(logoWidth.dp, (logoWidth / aspectRatio).dp),
            alignment = Alignment.BottomStart,
            contentScale = ContentScale.Fit,
            requestBuilderTransform = { request ->
                request.addListener(object : RequestListener<Drawable> {
                    // Setting failed recomposes CoverArt into the title text; returning false
                    // leaves Glide's normal failure handling in place.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        failed.value = true
                        return false
                    }

                    // Returning false lets Glide deliver the image to its target as usual.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean = false
                })
            },
        )
    } else {
        // The title fallback uses 4dp of bottom padding where the logo uses 12dp.
        TitleText(
            item = item,
            colors = colors,
            gradientShadow = gradientShadow,
            modifier = modifier.padding(bottom = 4.dp),
        )
    }
}

@Composable
private fun TitleText(
    item: HeroItem,
    colors: AppColors,
    gradientShadow: Shadow,
    modifier: Modifier,
) {
    // Titles wrap to at most two lines, then end with an ellipsis.
    BasicText(
        text = item.entry.media.title,
        modifier = modifier,
        style = TitleTextStyle.copy(
            color = colors.onHero,
            shadow = gradientShadow,
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}

/**
 * Hosts the pager, the auto-advance timer, the sheet edges and the dots; items is expected to keep
 * its order, since page indexes map onto it by modulo.
 */
@Composable
fun HeroPager(
    items: List<HeroItem>,
    layout: PanoramaLayout,
    colors: AppColors,
    centeredPeek: Boolean,
    active: Boolean,
    scrollY: () -> Float,
    pullDistance: () -> Float,
    tone: HeroTone,
    onToneArtwork: (HeroArtwork?) -> Unit,
    onLeadShown: (HeroItem) -> Unit,
    onOpen: (HeroItem) -> Unit,
    onLongPress: ((HeroItem) -> Unit)?,
) {
    // 140dp of extra height is added only for a centred peek on wide, non-compact layouts, and
    // heroHeight includes it.
    val extraTop = if (centeredPeek && layout.isWide && !layout.isCompact) 140.dp else 0.dp
    val heroHeight = layout.heroHeight + extraTop
    val count = items.size
    // A single item, or none, gets plain paging with no dots and no auto-advance.
    val infinitePages = count > 1
    // Start in the middle of a long run of pages so the hero can be swiped both ways.
    val initialPage = if (infinitePages) count * 1000 / 2 else 0
    // With 5 items there are 5000 pages starting at 2500, and 2500 % 5 = 0, so the first item
    // shows first and both directions have room to swipe.
    val pagerState = rememberPagerState(initialPage = initialPage) {
        if (infinitePages) count * 1000 else count
    }
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val coroutineScope = rememberCoroutineScope()
    // Maps the current page back to an item index; the count check avoids a modulo by zero.
    val infinitePagerPage = if (count == 0) 0 else pagerState.currentPage % count
    // With extra height the scrim colour comes from the tone, otherwise from the hero base colour,
    // and changes between them fade over 800ms.
    val scrimTarget = if (extraTop > 0.dp) {
        Color(tone.shade(0.8f, 0.5f, 0.06f))
    } else {
        colors.heroBase
    }
    val headerColor by animateColorAsState(scrimTarget, tween(800), label = "heroScrim")
    val density = LocalDensity.current
    // Reports the current item's artwork while there is extra height, and null otherwise; keyed on
    // the artwork, so it fires again when a page with different artwork becomes current.
    LaunchedEffect(extraTop > 0.dp, items.getOrNull(infinitePagerPage)?.artwork) {
        onToneArtwork(if (extraTop > 0.dp) items.getOrNull(infinitePagerPage)?.artwork else null)
    }
    // While active, the first item is reported each time activity or its artwork changes.
    LaunchedEffect(active, items.firstOrNull()?.artwork) {
        if (active) {
            items.firstOrNull()?.let(onLeadShown)
        }
    }
    // progress is shared by the timer below and the dots; pressed is written by the cards.
    val progress = remember { mutableFloatStateOf(0f) }
    val pressed = remember { mutableStateOf(false) }
    // rememberUpdatedState lets the derived states read the latest lambdas without being rebuilt.
    val currentScrollY = rememberUpdatedState(scrollY)
    val scrollThreshold = with(density) { 360.dp.toPx() }
    // derivedStateOf recomposes only when the boolean flips at 360dp, not on every scrolled pixel.
    val scrolledAway = remember(centeredPeek, scrollThreshold) {
        derivedStateOf { currentScrollY.value() > scrollThreshold }
    }
    val currentPull = rememberUpdatedState(pullDistance)
    // Pulling only pauses the timer in centred-peek mode.
    val pulling = remember(centeredPeek) {
        derivedStateOf { centeredPeek && currentPull.value() > 0f }
    }
    // Any one of these conditions stops the auto-advance timer.
    val paused = !active || isDragged || pressed.value || scrolledAway.value || pulling.value
    // A new settled page or a drag starting or ending resets the fill, so a drag restarts the
    // timer while a press or scroll pause resumes from the current fill.
    LaunchedEffect(pagerState.settledPage, isDragged) {
        progress.floatValue = 0f
    }
    // Auto-advance: fill the selected dot, then move on to the next page.
    LaunchedEffect(pagerState.settledPage, paused, infinitePages) {
        if (paused || !infinitePages) return@LaunchedEffect
        val start = progress.floatValue
        // The duration covers only what is left of 6 seconds: starting at 0.25 takes 4500ms. If
        // paused midway, the effect is cancelled and progress stays where it stopped.
        animate(
            initialValue = start,
            targetValue = 1f,
            animationSpec = tween(((1f - start) * 6_000).roundToInt(), easing = LinearEasing),
        ) { value, _ -> progress.floatValue = value }
        // Moving one page forward changes settledPage, which restarts both effects for the next
        // item.
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(heroHeight)
    ) {
        // Pull only stretches the hero in centred-peek mode; otherwise a remembered constant zero
        // is used.
        val stretch: () -> Float = if (centeredPeek) pullDistance else remember { { 0f } }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .layout { measurable, constraints ->
                    // Grow downwards by the pull distance.
                    val extra = stretch().roundToInt().coerceAtLeast(0)
                    // The content is measured up to extra pixels taller, while the reported height
                    // stays within the incoming constraints, so the stretch draws below the hero
                    // without moving the layout beneath it.
                    val placeable = measurable.measure(constraints.offset(vertical = extra))
                    layout(placeable.width, constraints.constrainHeight(placeable.height)) { placeable.place(0, 0) }
                }
                .clipToBounds()
                .then(
                    if (extraTop > 0.dp) {
                        // With extra height the page background stays transparent, so whatever
                        // lies behind shows through the faded card bottom.
                        Modifier.background(Color.Transparent)
                    } else {
                        Modifier.background(colors.background)
                    }
                )
        ) {
            // One page beyond the viewport is composed on each side, pages are keyed by their
            // index, and snapping uses a 520ms decelerating tween.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapAnimationSpec = tween(520, easing = DecelerateEasing),
                ),
                key = { it },
            ) { page ->
                val item = items[page % count]
                // pageOffset is currentPage − page + fraction: with current page 2500 and fraction
                // 0.3, page 2500 gets 0.3 and page 2501 gets −0.7.
                HeroCard(
                    item = item,
                    palette = layout,
                    colors = colors,
                    height = heroHeight,
                    extraHeight = extraTop,
                    headerColor = headerColor,
                    showDots = infinitePages,
                    pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction,
                    active = active,
                    isCurrent = page == pagerState.currentPage,
                    scrollY = scrollY,
                    pullDistance = stretch,
                    onClick = { onOpen(item) },
                    onLongClick = onLongPress?.let { longPress -> { longPress(item) } },
                    onPressedChange = { pressed.value = it },
                )
            }
            // The top scrim is the bar height plus the inset plus 34dp, fading from 50% to 0%
            // alpha.
            if (centeredPeek) {
                // Scrim behind the status bar and top bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((if (layout.isWide) 56.dp else 52.dp) + layout.topInset + 34.dp)
                        .background(
                            Brush.verticalGradient(
                                0f to headerColor.copy(alpha = 0.5f),
                                0.5f to headerColor.copy(alpha = 0.26f),
                                1f to headerColor.copy(alpha = 0f),
                            )
                        )
                )
            }
            // Without extra height, a bar in the background colour with rounded top corners covers
            // the bottom overlap of the image.
            if (extraTop == 0.dp) {
                val overlap = PanoramaLayout.SheetOverlap
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(overlap)
                        .background(
                            colors.background,
                            RoundedCornerShape(topStart = overlap, topEnd = overlap),
                        )
                )
            }
            // Without peek and without extra height, the top overlap strip is also covered with
            // the background colour.
            if (!centeredPeek && extraTop == 0.dp) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .height(PanoramaLayout.SheetOverlap)
                        .background(
                            colors.background,
                            RoundedCornerShape(bottomStart = 0.dp, bottomEnd = 0.dp),
                        )
                )
            }
        }
        // Dots exist only when paging repeats, matching the timer that fills them.
        if (infinitePages) {
            // The remembered lambda keeps the same reference across recompositions and reads
            // progress only when the dot is drawn.
            val dotProgress = remember { { progress.floatValue } }
            // The start padding is 3dp less to offset each dot's own 3dp padding, lining the first
            // dot up with the text.
            PageDotsRow(
                item = items,
                selectedPage = infinitePagerPage,
                progress = dotProgress,
                colors = colors,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = layout.startPadding - 3.dp,
                        bottom = PanoramaLayout.SheetOverlap + extraTop,
                    )
                    .graphicsLayer {
                        // Dots follow the scroll at half speed only in centred-peek mode.
                        if (centeredPeek) {
                            translationY = scrollY() / 2f
                        }
                    },
                onDotClick = { index ->
                    coroutineScope.launch {
                        // The target is relative to the current page: with page 2501 showing item
                        // 1, tapping dot 3 goes to page 2503, two pages forward in the same cycle.
                        pagerState.animateScrollToPage(pagerState.currentPage + index - infinitePagerPage)
                    }
                },
            )
        }
    }
}
