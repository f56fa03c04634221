/*
 * Draws a square, rounded server logo in Compose from one of three sources: a decoded base64
 * image, a short text badge on an accent colour, or a provider icon on a gradient. A placeholder
 * is drawn when no provider icon exists. ServerLogo first tries the kind inferred from the
 * appearance and returns as soon as it has drawn. A failed decode or a null compact label falls
 * through to the provider-icon path. When colorize is set, adjustForContrast pulls colours toward
 * their luminance. providerColor resolves one colour from the same appearance rules, falling back
 * to fixed per-name colours.
 */
package app.mediasource.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.media.ConnectionType
import app.media.ServerAppearance
import app.media.ThemeColors
import app.core.TextUtils2
import java.text.BreakIterator
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Defaults to an empty map, so readers outside a provider see no entries. Being static, a change
 * to the provided value recomposes the whole subtree under the provider.
 */
val EmptyImageLocal = staticCompositionLocalOf<Map<String, ServerAppearance>> { emptyMap() }

@Composable
fun PlaceholderImage(size: Dp) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Coercing to at least 1 keeps toBitmap from getting a zero size, for example when a tiny Dp
    // rounds to 0 px.
    val sizePx = with(density) { size.toPx() }.roundToInt().coerceAtLeast(1)
    // Rasterised once per pixel size. If the drawable lookup yields null, nothing is drawn below.
    val bitmap = remember(sizePx) {
        context.getDrawable(R.drawable.ic_image_placeholder)?.toBitmap(sizePx, sizePx)?.asImageBitmap()
    }

    bitmap?.let { Image(bitmap = it, contentDescription = null, modifier = Modifier.size(size)) }
}

@Composable
fun ServerLogo(name: String, appearance: ServerAppearance?, size: Dp, modifier: Modifier = Modifier, colorize: Boolean = false) {
    // Radius is 28% of the side, so 48.dp gives about 13.4.dp corners.
    val cornerRadius = RoundedCornerShape(size * 0.28f)
    val borderColor = colorResource(R.color.modal_text)
    // A null appearance, or a kind other than IMAGE or TEXT, skips straight to the provider-icon
    // fallback after the when.
    when (appearance?.inferIconKind()) {
        ConnectionType.IMAGE -> {
            // Keyed on the base64 string, so decoding reruns only when the string changes;
            // decodeLogo's cache also shares bitmaps across composables.
            val imageBitmap = remember(appearance.iconImage) {
                decodeLogo(appearance.iconImage)
            }
            imageBitmap?.let {
                // The filter is rebuilt only when colorize flips.
                val colorFilter = remember(colorize) {
                    if (colorize) {
                        // Mostly desaturated, keeping a fifth of the original saturation
                        val matrix = ColorMatrix().apply { setToSaturation(0.2f) }
                        ColorFilter.colorMatrix(matrix)
                    } else {
                        null
                    }
                }
                // Clipping before the border crops the image to the rounded shape; the border is
                // drawn at 12% alpha.
                Box(
                    modifier = modifier.size(size).clip(cornerRadius).border(0.5.dp, borderColor.copy(alpha = 0.12f), cornerRadius)
                ) {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        colorFilter = colorFilter
                    )
                }
                // The early return skips the fallback. A null bitmap leaves the when and uses the
                // provider icon instead.
                return
            }
        }
        ConnectionType.TEXT -> {
            // A null compact label falls through to the provider-icon path.
            TextUtils2.compactLabel(appearance.iconText)?.let { icon ->
                val accentColor = colorResource(ServerStyles.accentColorRes(appearance.iconColor))
                // The box is filled with the accent colour, while the text uses the colour from
                // backgroundColorRes.
                val displayColor = if (colorize) adjustForContrast(accentColor) else accentColor
                val background = colorResource(ServerStyles.backgroundColorRes(appearance.iconColor))
                // Count user-perceived characters so a single emoji counts as one
                val iterator = BreakIterator.getCharacterInstance()
                iterator.setText(icon)
                // Counts grapheme clusters: "AB" gives 2, and a multi-code-point emoji gives 1.
                var charCount = 0
                while (iterator.next() != BreakIterator.DONE) {
                    charCount++
                }
                // The Dp number is reused as sp, so 48.dp yields 24.sp for one character and
                // 17.28.sp for more.
                val fontSize = (size.value * if (charCount <= 1) 0.5f else 0.36f).sp
                Box(
                    modifier = modifier.size(size).clip(cornerRadius).background(displayColor).border(0.5.dp, borderColor.copy(alpha = 0.08f), cornerRadius),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = icon,
                        color = background,
                        fontSize = fontSize,
                        fontWeight = FontWeight.Bold,
                        lineHeight = fontSize,
                        maxLines = 1
                    )
                }
                return
            }
        }
        else -> Unit
    }

    // With no icon resource for the name, a placeholder at 74% of the size is shown on a 10%-alpha
    // tint.
    val providerIcon = ServerStyles.providerIconRes(name)
    if (providerIcon == null) {
        Box(modifier = modifier.size(size).background(borderColor.copy(alpha = 0.1f), cornerRadius), contentAlignment = Alignment.Center) {
            PlaceholderImage(size = size * 0.74f)
        }
    } else {
        // The lambda is remembered per colorize value and passes colours through unchanged when
        // colorize is false.
        val adjustColor = remember(colorize) {
            { color: Color -> if (colorize) adjustForContrast(color) else color }
        }
        // Only "jellyfin" gets a two-colour gradient; other names repeat one colour, giving a flat
        // fill.
        val gradientBrush = Brush.linearGradient(
            if (name == "jellyfin") {
                listOf(adjustColor(colorResource(R.color.provider_jellyfin_start)), adjustColor(colorResource(R.color.provider_jellyfin_end)))
            } else {
                val color = adjustColor(providerColor(name))
                listOf(color, color)
            }
        )
        Box(
            modifier = modifier.size(size).clip(cornerRadius).background(gradientBrush).border(0.5.dp, borderColor.copy(alpha = 0.08f), cornerRadius),
            contentAlignment = Alignment.Center
        ) {
            // The icon takes 56% of the box, tinted with the plex colour for "plex" and white
            // otherwise.
            Icon(painter = painterResource(id = providerIcon), contentDescription = null, modifier = Modifier.size(size * 0.56f), tint = colorResource(if (name == "plex") R.color.provider_plex else R.color.white))
        }
    }
}

fun adjustForContrast(color: Color): Color {
    // Weighted luminance using the 0.299/0.587/0.114 luma coefficients on channels in 0..1.
    val luminance = (0.299f * color.red) + (0.587f * color.green) + (0.114f * color.blue)
    // Keeps 20% of each channel's distance from luminance. Pure red (1,0,0) has luminance 0.299
    // and becomes about (0.439, 0.239, 0.239).
    fun adjust(channel: Float): Float = (luminance + (channel - luminance) * 0.2f).coerceIn(0f, 1f)
    return Color(adjust(color.red), adjust(color.green), adjust(color.blue), alpha = color.alpha)
}

@Composable
fun providerColor(name: String?, appearance: ServerAppearance? = null): Color {
    // Appearance takes precedence. TEXT always returns its accent colour; IMAGE returns one only
    // when sanitizeColor yields a non-null tint, otherwise the name decides.
    if (appearance != null) {
        when (appearance.inferIconKind()) {
            ConnectionType.TEXT -> return colorResource(ServerStyles.accentColorRes(appearance.iconColor))
            ConnectionType.IMAGE -> ThemeColors.sanitizeColor(appearance.tint)?.let { return colorResource(ServerStyles.accentColorRes(it)) }
            else -> Unit
        }
    }
    // A null or unknown name maps to the default chip colour.
    return when (name) {
        "jellyfin" -> colorResource(R.color.provider_jellyfin_start)
        "feiniu" -> colorResource(R.color.chip_feiniu)
        "emby" -> colorResource(R.color.chip_emby)
        "plex" -> colorResource(R.color.chip_plex)
        else -> colorResource(R.color.chip_default)
    }
}

// Decodes a base64 logo, caching results by length and hash
private fun decodeLogo(data: String?): Bitmap? {
    // Rejects null, empty and strings over 400,000 characters before any decoding work.
    if (data.isNullOrEmpty() || data.length > 400_000) return null
    // Key combines length and hashCode, e.g. a 1200-character string gives "1200:" followed by its
    // hash.
    val key = "${data.length}:${data.hashCode()}"
    Base64BitmapCache.cache.get(key)?.let { return it }
    // Malformed base64 throws inside runCatching and becomes null. Failures are not cached, so
    // they are retried on the next call.
    val bytes = runCatching { Base64.decode(data, Base64.DEFAULT) }.getOrNull() ?: return null
    // decodeByteArray returns null for bytes that are not a decodable image.
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    Base64BitmapCache.cache.put(key, bitmap)
    return bitmap
}
