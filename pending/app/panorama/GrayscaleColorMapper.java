/*
 * Maps a boxed colour to another boxed colour. With grayscale off, the colour comes back
 * unchanged; with it on, each RGB channel is blended towards a weighted luminance and alpha is
 * kept.
 */
package app.panorama;

import app.compose.ValueBoxes;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class GrayscaleColorMapper implements Function1 {
    public final boolean grayscale;

    public GrayscaleColorMapper(boolean grayscale) {
        this.grayscale = grayscale;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object color) {
        long value = ValueBoxes.unboxColor(color);
        if (this.grayscale) {
            // Pull each channel toward the luminance, keeping 20% of the original saturation.
            float luminance = Color.getRed_impl(value) * 0.299f + Color.getGreen_impl(value) * 0.587f + Color.getBlue_impl(value) * 0.114f;
            // Each channel is clamped to 0..1 before the new colour is built in sRGB, and the
            // input's alpha is reused as is.
            value = ColorKt.Color(RangesKt.coerceIn((Color.getRed_impl(value) - luminance) * 0.2f + luminance, 0.0f, 1.0f), RangesKt.coerceIn((Color.getGreen_impl(value) - luminance) * 0.2f + luminance, 0.0f, 1.0f), RangesKt.coerceIn((Color.getBlue_impl(value) - luminance) * 0.2f + luminance, 0.0f, 1.0f), Color.getAlpha_impl(value), ColorSpaces.INSTANCE.getSrgb());
        }
        return ValueBoxes.boxColor(value);
    }
}
