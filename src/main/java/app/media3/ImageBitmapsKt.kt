/*
 * Creates Compose bitmaps backed by framework bitmaps, and derives identity keys for playback
 * records. ImageBitmap turns the Compose config into a Bitmap.Config and maps a Compose colour
 * space to an android.graphics.ColorSpace. It uses a named framework constant where one exists;
 * otherwise it rebuilds an RGB space from its primaries, white point and transfer functions. It
 * then wraps the new Bitmap. cacheKey and hasStableKey branch on the same three record types, and
 * cacheKey supplies the identity check in MediaItemDiffCallback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media3

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.compose.ui.graphics.toBitmapConfig
import app.plex.PlexMediaWrapper
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.media.PlaybackRecord
import java.util.function.DoubleUnaryOperator
import androidx.compose.ui.graphics.colorspace.ColorSpace as ComposeColorSpace

/**
 * Creates a bitmap with alpha in the sRGB colour space, mapping the Compose colour space
 * to the matching framework one.
 */
fun ImageBitmap(
    width: Int,
    height: Int,
    config: ImageBitmapConfig
): ImageBitmap {
    // The source space is fixed to sRGB here, so the mapping below resolves through its first
    // branch to the framework SRGB constant.
    val sRgb: ComposeColorSpace = ColorSpaces.Srgb
    config.toBitmapConfig()
    val sdkInt = Build.VERSION.SDK_INT
    val nativeConfig = config.toBitmapConfig()
    // Compose spaces are singletons, so each branch matches by equality against a predefined
    // ColorSpaces entry and picks the framework constant of the same name.
    val colorSpace: ColorSpace = when (sRgb) {
        ColorSpaces.Srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
        ColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
        ColorSpaces.Acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
        ColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        ColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
        ColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
        ColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
        ColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        ColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
        ColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        ColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        ColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        ColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        ColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
        ColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        ColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
        else -> {
            // HLG and PQ only have framework constants from API 34 on
            val named = if (sdkInt >= 34) {
                when (sRgb) {
                    ColorSpaces.Bt2020Hlg -> ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                    ColorSpaces.Bt2020Pq -> ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                    else -> null
                }
            } else {
                null
            }
            // With no named constant available, the space is rebuilt by hand; this also covers HLG
            // and PQ below API 34.
            named ?: run {
                val rgb = sRgb as? Rgb
                if (rgb != null) {
                    val whitePoint = rgb.whitePoint.toXyz()
                    // Fields are copied by name because the Compose type lists gamma first, while
                    // the framework constructor takes a through f followed by gamma.
                    val transferParameters = rgb.transferParameters?.let { parameters: TransferParameters ->
                        ColorSpace.Rgb.TransferParameters(
                            parameters.a,
                            parameters.b,
                            parameters.c,
                            parameters.d,
                            parameters.e,
                            parameters.f,
                            parameters.gamma
                        )
                    }
                    if (transferParameters != null) {
                        ColorSpace.Rgb(rgb.name, rgb.primaries, whitePoint, transferParameters)
                    } else {
                        // A space without parametric transfer gets its OETF and EOTF as function
                        // wrappers, with the value range taken from component 0.
                        ColorSpace.Rgb(
                            rgb.name,
                            rgb.primaries,
                            whitePoint,
                            DoubleUnaryOperator { rgb.oetf(it) },
                            DoubleUnaryOperator { rgb.eotf(it) },
                            rgb.getMinValue(0),
                            rgb.getMaxValue(0)
                        )
                    }
                } else {
                    // A Compose space that is not RGB, such as a Lab space, falls back to
                    // framework sRGB.
                    ColorSpace.get(ColorSpace.Named.SRGB)
                }
            }
        }
    }
    // No display metrics are passed, and hasAlpha is true, so every bitmap made here carries an
    // alpha channel.
    val bitmap = Bitmap.createBitmap(null, width, height, nativeConfig, true, colorSpace)
    return bitmap.asImageBitmap()
}

/** Key identifying the record across list updates; other records fall back to source, artist and album. */
fun PlaybackRecord.cacheKey(): String {
    // For example, a Plex record with ratingKey 42 yields "plex:42". Two fallback records with
    // equal source, artist and album get the same key, so a diff treats them as one item.
    return when (this) {
        is PlexMediaWrapper -> "plex:${plexMedia.ratingKey}"
        is EmbyMediaWrapper -> "emby:${embyItem.id}"
        is HomeMedia -> "melrelio:$id"
        else -> "fallback:${source ?: ""}:${artist ?: ""}:${album ?: ""}"
    }
}

/**
 * Plex and Emby records always count as stable, HomeMedia only when progressFraction is set, and
 * every record on the fallback key returns false.
 */
fun PlaybackRecord.hasStableKey(): Boolean {
    return when (this) {
        is PlexMediaWrapper -> true
        is EmbyMediaWrapper -> true
        is HomeMedia -> progressFraction != null
        else -> false
    }
}
