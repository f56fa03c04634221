package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ColorMatrixColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.data.model.AppearanceState
import app.data.model.BadgeVariant
import app.home2.AppColors
import app.home2.serviceColor
import app.media.compactLabel
import app.mediasource.ui.BitmapLoader

object BadgeComposables {

    // Desaturating colour matrix (saturation = 0.2).
    val grayscaleFilter: ColorMatrixColorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setToSaturation(0.2f) })

    @Composable
    fun Badge(
        text: String,
        appearance: AppearanceState?,
        size: Float,
        colors: AppColors,
        modifier: Modifier = Modifier,
        grayscale: Boolean = false,
    ) {
        // The corner radius scales with the badge: a 40 dp badge gets 11.2 dp corners.
        val shape = androidx.compose.foundation.shape.RoundedCornerShape((size * 0.28f).dp)
        // A null appearance falls back to the standard service badge.
        when (appearance?.kind ?: BadgeVariant.STANDARD) {
            BadgeVariant.STANDARD ->
                app.home2.Badge(text, size.dp, colors, modifier, grayscale)

            // Coloured text badge with a thin border.
            BadgeVariant.TEXT -> {
                // A null label gives an empty string, so the badge shows blank text.
                val baseLabel = appearance?.text.compactLabel().orEmpty()
                val accent = getAccentColorRes(appearance?.color)
                // This counts user-perceived characters, not chars, so a combined accent or a
                // surrogate pair counts as one. An empty label counts 0 and gets the larger font.
                val letterCount = java.text.BreakIterator
                    .getCharacterInstance().apply { setText(baseLabel) }
                    .let { var n = 0; while (it.next() != java.text.BreakIterator.DONE) n++; n }
                // Labels of more than one character get a smaller font.
                val density = LocalDensity.current
                // For a 40 dp badge, one character is 20 dp of text and longer labels are 14.4 dp.
                val fontSize = with(density) { (size * if (letterCount > 1) 0.36f else 0.5f).dp.toSp() }
                val bg = colorResource(accent).let { c ->
                    if (grayscale) {
                        // Luma uses the 0.299/0.587/0.114 weights. The lerp keeps 20% of the
                        // original colour, like the 0.2 saturation filter used for images.
                        val y = c.red * 0.299f + c.green * 0.587f + c.blue * 0.114f
                        lerp(Color(y, y, y, c.alpha), c, 0.2f)
                    } else c
                }
                Box(
                    modifier = modifier.size(size.dp).clip(shape).background(bg)
                        .border(0.5.dp, colors.outline.copy(alpha = 0.08f), shape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Wrapping is off and there is one line, so long labels never grow the badge
                    // vertically.
                    BasicText(
                        text = baseLabel,
                        style = TextStyle(
                            color = colorResource(getPrimaryColorRes(appearance?.color)),
                            fontSize = fontSize, fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                        ),
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }

            BadgeVariant.IMAGE -> {
                val imagePath = appearance?.image.orEmpty()
                // Keyed on the path, so the bitmap is loaded once per path rather than on every
                // recomposition, and again when the path changes.
                val bmp = remember(imagePath) { BitmapLoader.load(imagePath)?.asImageBitmap() }
                // An empty path or a failed load shows the standard badge instead of an empty box.
                if (bmp == null) {
                    app.home2.Badge(text, size.dp, colors, modifier, grayscale)
                } else {
                    // Cropped image with a thin border.
                    Image(
                        bitmap = bmp,
                        contentDescription = null,
                        modifier = modifier.size(size.dp).clip(shape)
                            .border(0.5.dp, colors.outline.copy(alpha = 0.08f), shape),
                        contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                        colorFilter = if (grayscale) grayscaleFilter else null,
                    )
                }
            }
        }
    }

    @Composable
    fun badgeContentColor(text: String, appearance: AppearanceState?, colors: AppColors): Color {
        return when (appearance?.kind ?: BadgeVariant.STANDARD) {
            BadgeVariant.STANDARD -> colors.serviceColor(text)
            BadgeVariant.TEXT -> colorResource(getAccentColorRes(appearance?.color))
            // Image badges use their background colour, falling back to the service colour.
            BadgeVariant.IMAGE -> appearance?.tint?.let { colorResource(getAccentColorRes(it)) }
                ?: colors.serviceColor(text)
        }
    }
}
