/*
 * Holds the artwork helpers for the detail screen. Two composables crossfade between artwork
 * states over 650 ms: one for the main image, and one for its blurred reflection, whose gradient
 * stops depend on the system dark theme. drawWithLayerContent wraps a modifier in an offscreen
 * layer for a vertical gradient pass. blurPass runs one direction of a separable blur over packed
 * ARGB pixels. Two functions spread the bits of an integer apart, and
 * TextFieldValue.toExtractedText reports a field's text and selection to the input method.
 */
@file:JvmName("DetailComposables")

package app.ui.compose

import android.view.inputmethod.ExtractedText
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.roundToInt

@Composable
fun showDetailReflection(tvDetailArtwork: TvDetailArtwork?, alpha: Float) {
    val darkMode = isSystemInDarkTheme()
    // Each pair maps a position from 0 to 1 to a value. The dark theme eases from 1 to 0 over the
    // full span. The light theme falls to 0.3 by 0.16, reaches 0 at 0.6 and stays at 0 to the end.
    val brush = if (darkMode) {
        arrayOf(
            0.0f to 1.0f,
            0.3f to 0.5f,
            1.0f to 0.0f,
        )
    } else {
        arrayOf(
            0.0f to 1.0f,
            0.16f to 0.3f,
            0.6f to 0.0f,
            1.0f to 0.0f,
        )
    }
    // Keyed on the blurred image alone, so an artwork change that leaves an equal blurred image
    // does not restart the fade; a null artwork gives a null target.
    Crossfade(
        targetState = tvDetailArtwork?.blurredImage,
        label = "detail-reflection",
        animationSpec = tween(650),
        content = { PosterImageContent2(it, brush, alpha) },
    )
}

@Composable
fun showDetailArtwork(tvDetailArtwork: TvDetailArtwork?, alpha: Float) {
    // Keyed on the whole artwork, null included, so any change to it starts a new fade.
    Crossfade(
        targetState = tvDetailArtwork,
        label = "detail-artwork",
        animationSpec = tween(650),
        content = PosterImageContent(alpha),
    )
}

fun drawWithLayerContent(modifier: Modifier, vararg stops: Pair<Float, Float>): Modifier {
    // The offscreen layer renders the content on its own, so whatever the drawer paints composites
    // with that content only, not with what lies behind it.
    return modifier
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent(VerticalGradientDrawer(stops))
}

/**
 * One pass of a 61-tap kernel over [src], along rows if [horizontal], else along columns;
 * samples past the edges are clamped.
 */
fun blurPass(
    height: Int,
    progress: LazyInitAction,
    width: Int,
    kernel: FloatArray,
    src: IntArray,
    horizontal: Boolean,
): IntArray {
    // A radius of 30 on each side makes 61 taps, so kernel needs at least 61 entries, and src must
    // hold width times height pixels in row order.
    val radius = 30
    val dst = IntArray(src.size)
    for (y in 0 until height) {
        // progress runs once per row, before that row's pixels are computed.
        progress.invoke()
        for (x in 0 until width) {
            var a = 0.0f
            var r = 0.0f
            var g = 0.0f
            var b = 0.0f
            for (k in -radius..radius) {
                // Clamping repeats the edge pixels. For example, with horizontal true, x = 2 and k
                // = -30 reads column 0.
                val sx = if (horizontal) (x + k).coerceIn(0, width - 1) else x
                val sy = if (horizontal) y else (y + k).coerceIn(0, height - 1)
                val c = src[sy * width + sx]
                val w = kernel[k + radius]
                a += (c ushr 24) * w
                r += ((c ushr 16) and 0xFF) * w
                g += ((c ushr 8) and 0xFF) * w
                b += (c and 0xFF) * w
            }
            // Each channel sum is rounded and clamped to 0..255 before repacking, so weights
            // summing above 1 saturate instead of spilling into the next channel.
            dst[y * width + x] = (a.roundToInt().coerceIn(0, 255) shl 24) or
                (r.roundToInt().coerceIn(0, 255) shl 16) or
                (g.roundToInt().coerceIn(0, 255) shl 8) or
                b.roundToInt().coerceIn(0, 255)
        }
    }
    return dst
}

/** Moves bit i of the low 16 bits of [raw] to bit 2i. */
fun expand16to32(raw: Int): Int {
    // Only the low 16 bits are used. Each mask step halves the block size; for example, raw = 3
    // ends as 0b0101 = 5.
    var lo = raw and 0xFFFF
    lo = lo or (lo shl 8)
    lo = lo and 0x00FF00FF
    lo = lo or (lo shl 4)
    lo = lo and 0x0F0F0F0F
    lo = lo or (lo shl 2)
    lo = lo and 0x33333333
    lo = lo or (lo shl 1)
    return lo and 0x55555555
}

/**
 * dst must have room at both pos and pos + 1.
 */
fun expand64To128Rev(dst: LongArray, pos: Int, raw: Long) {
    val low = PlayerScreens.bitPermuteStep(raw, 0x00000000FFFF0000, 16)
    val high = PlayerScreens.bitPermuteStep(low, 0x0000FF000000FF00, 8)
    val tall = PlayerScreens.bitPermuteStep(high, 0x00F000F000F000F0, 4)
    val short = PlayerScreens.bitPermuteStep(tall, 0x0C0C0C0C0C0C0C0C, 2)
    val tile = PlayerScreens.bitPermuteStep(short, 0x2222222222222222, 1)
    // The 0xAAAA mask keeps the odd bit positions. dst[pos] takes tile's odd bits, and dst[pos +
    // 1] takes tile's even bits moved up one place.
    dst[pos] = tile and 0xAAAAAAAAAAAAAAAAuL.toLong()
    dst[pos + 1] = (tile shl 1) and 0xAAAAAAAAAAAAAAAAuL.toLong()
}

fun TextFieldValue.toExtractedText(): ExtractedText {

return ExtractedText().apply {

text = this@toExtractedText.text

// min and max put the ends in order, so a selection made backwards still gives start <= end.
selectionStart = selection.min
selectionEnd = selection.max

startOffset = 0

// A partial start of -1 marks the report as the full text rather than a partial change, with the
// end set to the text length.
partialStartOffset = -1
partialEndOffset = this@toExtractedText.text.length

// Text without a newline is flagged single-line; any newline clears every flag.
flags = if (this@toExtractedText.text.contains("\n")) {
0
} else {
ExtractedText.FLAG_SINGLE_LINE
}

}
}
