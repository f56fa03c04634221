/*
 * Shared Compose pieces for the panorama library UI draw rounded image and label surfaces, tinted
 * icons and press-scaled clickables, all colored from a ColorScheme that rememberColors builds
 * from color resources. Sizes arrive as plain floats and are turned into dp inside each component,
 * and the press animation uses the easing curve defined here.
 */
package app.panorama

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Control points (0.3, 0.7) and (0.4, 1) make the curve rise steeply at first and flatten near the
 * end, so motion slows into its target.
 */
internal val easing = CubicBezierEasing(0.3f, 0.7f, 0.4f, 1f)

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ImageCard(
    url: String?,
    colors: ColorScheme,
    modifier: Modifier,
    cornerRadius: Float,
    bordered: Boolean = false,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // cornerRadius is a plain float read as dp, so 12f gives 12.dp corners, and the same shape
    // clips the content and outlines the border.
    val shape = RoundedCornerShape(cornerRadius.dp)
    // Clipping comes before background, so the thumbnail fill and the image both stay inside the
    // rounded corners; the 0.5dp border is added only when bordered is true.
    Box(
        modifier = modifier.clip(shape).background(colors.thumbBackground)
            .then(if (bordered) Modifier.border(0.5.dp, colors.strokeSoft, shape) else Modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null or blank url skips the image request, leaving just the thumbBackground fill as a
        // placeholder.
        if (!url.isNullOrBlank()) {
            // Fills the whole box and is scaled with contentScale. The default crop never leaves
            // empty bands inside the clip.
            GlideImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = contentScale,
            )
        }
    }
}

@Composable
internal fun LabelChip(
    text: String,
    colors: ColorScheme,
    iconSize: Dp? = null,
    gradient: Boolean = false,
    height: Float,
) {
    val shape = RoundedCornerShape(6.dp)
    // With gradient set, the chip gets a blue-to-blueLighter linear gradient; otherwise it uses
    // textSecondary at 48% alpha. The height float becomes dp before the 7dp side padding is
    // applied.
    Row(
        modifier = Modifier.clip(shape)
            .then(if (gradient) Modifier.background(Brush.linearGradient(listOf(colors.blue, colors.blueLighter))) else Modifier.background(colors.textSecondary.copy(alpha = 0.48f)))
            .height(height.dp).padding(horizontal = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn only when iconSize is given, and its dp value goes back to TintedIcon
        // as a float with the same tint as the text.
        iconSize?.let { TintedIcon(it.value, 2131231114, colors.textQuaternary) }
        BasicText(text, style = TextStyles.labelSmall.copy(color = colors.textQuaternary, fontWeight = FontWeight.Bold), maxLines = 1)
    }
}

@Composable
internal fun TintedIcon(size: Float, iconRes: Int, tint: Color, modifier: Modifier = Modifier) {
    // The tint color filter replaces the drawable's own colors, and the null content description
    // leaves the icon out of accessibility announcements.
    Image(painterResource(iconRes), null, modifier.size(size.dp), colorFilter = ColorFilter.tint(tint))
}

// Scales the element down slightly while it is pressed.
@Composable
internal fun Modifier.pressScaleClickable(onLongClick: (() -> Unit)? = null, onClick: () -> Unit): Modifier {
    // One interaction source, remembered per call site, feeds both the clickable and the
    // pressed-state reader, so the scale tracks the same gesture that fires the click.
    val source = remember { MutableInteractionSource() }
    // Animates toward 0.97 while pressed and back to 1 on release over 180 ms, so a 100dp card
    // shrinks visually to about 97dp.
    val scale by animateFloatAsState(if (source.collectIsPressedAsState().value) 0.97f else 1f, tween(180, easing = easing), label = "press")
    // Scaling in graphicsLayer changes only drawing, not measured size, so neighbors don't move;
    // with indication = null the scale is the only press feedback.
    return graphicsLayer { scaleX = scale; scaleY = scale }
        .then(
            if (onLongClick != null) {
                Modifier.combinedClickable(interactionSource = source, indication = null, onLongClick = onLongClick, onClick = onClick)
            } else {
                Modifier.clickable(interactionSource = source, indication = null, onClick = onClick)
            },
        )
}

/**
 * The arguments are positional, so their order must match the ColorScheme constructor; every color
 * comes from a resource, and dark is passed through unchanged.
 */
@Composable
internal fun rememberColors(dark: Boolean): ColorScheme = ColorScheme(
    colorResource(R.color.panorama_library_surface_top),
    colorResource(R.color.panorama_library_surface_bottom),
    colorResource(R.color.panorama_library_panel),
    colorResource(R.color.panorama_library_panel_alt),
    colorResource(R.color.panorama_library_thumb_bg),
    colorResource(R.color.panorama_library_thumb_fg),
    colorResource(R.color.panorama_library_canvas),
    colorResource(R.color.panorama_library_fill_soft),
    colorResource(R.color.panorama_library_stroke_soft),
    colorResource(R.color.panorama_library_shadow_soft),
    colorResource(R.color.panorama_library_ink),
    colorResource(R.color.panorama_library_text_secondary),
    colorResource(R.color.panorama_library_text_tertiary),
    colorResource(R.color.panorama_library_text_quaternary),
    colorResource(R.color.panorama_library_icon_active),
    colorResource(R.color.panorama_library_blue),
    colorResource(R.color.panorama_library_blue_lighter),
    colorResource(R.color.panorama_library_blue_dark),
    colorResource(R.color.panorama_library_cyan),
    colorResource(R.color.panorama_library_sky),
    colorResource(R.color.panorama_library_purple),
    colorResource(R.color.panorama_library_green),
    colorResource(R.color.panorama_library_green_alt),
    colorResource(R.color.panorama_library_ios_blue),
    colorResource(2131099798),
    colorResource(2131099842),
    colorResource(2131099841),
    dark,
)
