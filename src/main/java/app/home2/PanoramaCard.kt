/*
 * Compose building blocks for a row of home-screen cards. They cover Glide-loaded poster images
 * over a placeholder fill, tag chips, tinted icons, a round play badge and a skeleton row shown in
 * place of real cards. Modifiers add the card border or shadow, a press-to-shrink click and a
 * one-time fade-in per key. All colors come from one AppColors value built by buildColorScheme and
 * passed down. The fade-in shares state through the caller's SelectedKeys registry, whose keys set
 * it reads and adds to.
 */
package app.home2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Curve used by the press-scale animation in pressScaleClickable.
 */
val emphasizedEasing = CubicBezierEasing(0.3f, 0.7f, 0.4f, 1f)

val standardEasing = CubicBezierEasing(0.2f, 0.8f, 0.3f, 1f)

/**
 * The image sits inside the clipped Box, so the rounded corners cut both the placeholder fill and
 * the loaded bitmap. The placeholder color shows until Glide draws, and stays if nothing loads.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun drawPosterImage(
    url: String?,
    colors: AppColors,
    modifier: Modifier,
    cornerRadius: Dp,
    contentScale: ContentScale = ContentScale.Crop
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(colors.placeholder)
            .then(Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // A null, empty or whitespace-only url skips Glide entirely and leaves only the
        // placeholder fill.
        if (!url.isNullOrBlank()) {
            GlideImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = contentScale
            )
        }
    }
}

/**
 * The chip's height is fixed by chipHeight and its width fits the single-line text plus 7dp on
 * each side. glass picks the accent gradient over a 48% scrim, but the text color is onScrim
 * either way.
 */
@Composable
@JvmName("drawTagChip")
fun drawTagChip(
    text: String,
    colors: AppColors,
    glass: Boolean,
    chipHeight: Dp
) {
    val shape = RoundedCornerShape(6.dp)
    val background = if (glass) {
        Modifier.background(Brush.linearGradient(listOf(colors.accentStart, colors.accentEnd)))
    } else {
        Modifier.background(colors.scrim.copy(alpha = 0.48f))
    }
    Row(
        modifier = Modifier
            .clip(shape)
            .then(background)
            .height(chipHeight)
            .padding(horizontal = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = text,
            style = AppTypography.label.copy(
                color = colors.onScrim,
                fontWeight = FontWeight.Bold
            ),
            maxLines = 1
        )
    }
}

/**
 * SrcIn keeps the drawable's alpha shape and replaces every visible pixel's color with tint, so
 * multicolor icons become flat silhouettes.
 */
@Composable
fun drawTintedIcon(
    iconRes: Int,
    size: Dp,
    tint: Color,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier.size(size),
        colorFilter = BlendModeColorFilter(
            color = tint,
            blendMode = BlendMode.SrcIn
        )
    )
}

@Composable
fun drawCircleBadge(colors: AppColors, modifier: Modifier, size: Dp = 24.dp) {
    // The icon is 38% of the badge, rounded to a whole dp, so the default 24dp gives 9.12, which
    // becomes 9dp.
    val iconSize = (size.value * 0.38f).roundToInt().dp
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(colors.scrim.copy(alpha = 0.55f))
            .border(0.5.dp, colors.onScrim.copy(alpha = 0.28f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The play icon is shifted right by 3% of the badge size, which is 0.72dp at the default
        // 24dp.
        drawTintedIcon(
            iconRes = R.drawable.play2,
            size = iconSize,
            tint = colors.onScrim,
            modifier = Modifier.offset(x = size * 0.03f)
        )
    }
}

/**
 * Draws a skeleton row of placeholder cards under a section header. Poster cards are 2:3, with
 * height = width × 1.5, and get a 40dp detail area. Other cards are 16:9 with a 104dp detail area.
 * For example, a poster width of 120dp gives a 180dp image and a 220dp total card height.
 */
@Composable
fun drawCardLayout(
    title: String,
    card: ChartTooltip,
    layout: PanoramaLayout,
    colors: AppColors
) {
    val placeholderWidth = (if (card == ChartTooltip.POSTER) layout.thumbnailHeight() else layout.calloutWidth()).dp
    val placeholderHeight = when (card) {
        ChartTooltip.POSTER -> placeholderWidth * 3f / 2f
        else -> placeholderWidth * 9f / 16f
    }
    val radius = (if (card == ChartTooltip.POSTER) PanoramaLayout.smallGap else PanoramaLayout.mediumGap).dp
    val detailHeight = if (card == ChartTooltip.POSTER) 40.dp else 104.dp
    val cardWidth = placeholderWidth
    val minSpacing = if (layout.isWide()) 16.dp else 12.dp
    // Example: layout.width 400, cardWidth 120, spacing 12 gives step 132. Then 400 / 132 ≈ 3.03,
    // which ceils to 4 cards.
    val step = cardWidth + minSpacing
    // Enough placeholder cards to fill the visible row width, at least two.
    val visibleCount = ceil(layout.width.dp / step).toInt().coerceAtLeast(2)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = layout.contentTop().dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(
            title = title,
            colors = colors,
            modifier = Modifier.padding(end = layout.contentBottom().dp)
        )
        // This spacing must equal minSpacing above, or visibleCount no longer matches the laid-out
        // cards. clipToBounds cuts off the last card where it overflows the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clipToBounds(),
            horizontalArrangement = Arrangement.spacedBy(if (layout.isWide()) 16.dp else 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            repeat(visibleCount) {
                // Each card's height is fixed to image plus detail area, so every skeleton in the
                // row lines up. Below the image are two bars, 72% and 46% of the card width.
                Column(
                    modifier = Modifier
                        .width(cardWidth)
                        .height(placeholderHeight + detailHeight),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val placeholderColor = colors.placeholder
                    Box(
                        modifier = Modifier
                            .size(cardWidth, placeholderHeight)
                            .clip(RoundedCornerShape(radius))
                            .background(placeholderColor)
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .size(cardWidth * 0.72f, 12.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(placeholderColor)
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = 7.dp)
                            .size(cardWidth * 0.46f, 10.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(placeholderColor)
                    )
                }
            }
        }
    }
}

/**
 * In dark theme the card gets only a clip and a 0.5dp hairline fading from 20% to 4% onScrim. In
 * light theme it gets a 7dp shadow at 14% alpha plus the cardBorder outline.
 */
fun Modifier.panoramaCardFinish(
    cornerRadiusDp: Dp,
    colors: AppColors
): Modifier {
    val shape = RoundedCornerShape(cornerRadiusDp)
    return if (colors.isDarkTheme) {
        // 0.5dp fading hairline instead of a shadow.
        val hairline = Brush.verticalGradient(
            listOf(colors.onScrim.copy(alpha = 0.20f), colors.onScrim.copy(alpha = 0.04f))
        )
        this
            .clip(shape)
            .border(0.5.dp, hairline, shape)
    } else {
        // The shadow comes before clip in the chain, so the clip does not cut the shadow that
        // spreads outside the shape.
        this
            .shadow(
                elevation = 7.dp,
                shape = shape,
                clip = false,
                ambientColor = colors.shadow.copy(alpha = 0.14f),
                spotColor = colors.shadow.copy(alpha = 0.14f)
            )
            .clip(shape)
            .border(0.5.dp, colors.cardBorder, shape)
    }
}

/**
 * One interaction source drives both the click handling and the pressed state. While pressed,
 * scale animates to 0.97 over 180ms, and back to 1 on release. Indication is null, so the shrink
 * is the only touch feedback, with no ripple. A non-null onLongClick switches to
 * combinedClickable.
 */
@Composable
fun Modifier.pressScaleClickable(
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit
): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.97f else 1f,
        animationSpec = tween(durationMillis = 180, easing = emphasizedEasing),
        label = "press"
    )

    return this
        .graphicsLayer {
            // The animated value is read inside the layer block, so each frame updates the layer
            // scale.
            scaleX = scale
            scaleY = scale
        }
        .then(
            if (onLongClick != null) {
                Modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                    onLongClick = onLongClick
                )
            } else {
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
            }
        )
}

/**
 * Fades content in from 0 to 1 the first time a key is seen. Keys already in registry.keys start
 * at full alpha with no animation. isExpanded is remembered per key and registry, so adding the
 * key below does not flip it during the same composition.
 */
@Composable
fun Modifier.animateRegisteredAlpha(
    key: String,
    registry: SelectedKeys
): Modifier {
    val isExpanded = remember(key, registry) {
        registry.keys.contains(key)
    }
    // Created once per key, starting at the alpha that matches whether the key was registered.
    val alpha = remember(key) {
        Animatable(if (isExpanded) 1f else 0f)
    }

    // Fade in keys that are not registered yet.
    LaunchedEffect(key) {
        if (!isExpanded) {
            // The key is added before the fade runs. If the composable leaves mid-animation, its
            // next appearance starts fully visible. A key change cancels this effect and starts
            // one for the new key.
            registry.keys.add(key)
            alpha.animateTo(1f)
        }
    }

    return this.graphicsLayer {
        this.alpha = alpha.value
    }
}

/**
 * Resolves every color from resources for the current configuration and packs them into AppColors.
 * The arguments are positional, so their order must match AppColors' constructor. isDarkTheme is
 * only passed through; it selects none of the resources here.
 */
@Composable
fun buildColorScheme(isDarkTheme: Boolean): AppColors {
    colorResource(R.color.chart_category_4)

    return AppColors(
        colorResource(R.color.accent_teal_default),
        colorResource(R.color.accent_gradient_end),
        colorResource(R.color.section_card_selected),
        colorResource(R.color.image_placeholder_bg),
        colorResource(R.color.panorama_background_alt),
        colorResource(R.color.text_inactive),
        colorResource(R.color.text_secondary_soft),
        colorResource(R.color.text_tertiary_soft),
        colorResource(R.color.card_surface_alt),
        colorResource(R.color.outline_soft),
        colorResource(R.color.server_card_bg_warm),
        colorResource(R.color.accent_blue_bg),
        colorResource(R.color.container_selected),
        colorResource(R.color.text_active),
        colorResource(R.color.chip_selected_enabled),
        colorResource(R.color.media_badge_show_bg),
        colorResource(R.color.accent_violet),
        colorResource(R.color.media_badge_movie_bg),
        colorResource(R.color.selected_highlight),
        colorResource(R.color.panorama_surface_highlight),
        colorResource(R.color.accent_graphite),
        colorResource(R.color.surface_elevated),
        colorResource(R.color.avatar_background),
        colorResource(R.color.panorama_glow_end),
        colorResource(R.color.panorama_glow_start),
        colorResource(R.color.panorama_glow_mid),
        colorResource(R.color.shadow_color),
        isDarkTheme
    )
}
