/*
 * Colour transform used as a Function1 over boxed colours. When the content flag is set, it mixes
 * each RGB channel with the colour's Rec. 601 luminance; otherwise it returns the input colour
 * unchanged.
 */
package app.home2;

import app.compose.ValueBoxes;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class GrayscaleColorMapper implements Function1 {
    public final boolean content;

    public GrayscaleColorMapper(boolean content) {
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        long color = ValueBoxes.unboxColor(obj);
        if (this.content) {
            // Pull each channel 80% of the way towards the luminance
            float luminance = (Color.getBlue_impl(color) * 0.114f) + ((Color.getGreen_impl(color) * 0.587f) + (Color.getRed_impl(color) * 0.299f));
            // Worked example: pure red (1,0,0) has luminance 0.299. Red becomes
            // 0.299+0.701×0.2=0.4392, and green and blue become 0.299−0.299×0.2=0.2392. Alpha is
            // kept and the result is rebuilt in sRGB.
            color = ColorKt.Color(RangesKt.coerceIn(((Color.getRed_impl(color) - luminance) * 0.2f) + luminance, 0.0f, 1.0f), RangesKt.coerceIn(((Color.getGreen_impl(color) - luminance) * 0.2f) + luminance, 0.0f, 1.0f), RangesKt.coerceIn(((Color.getBlue_impl(color) - luminance) * 0.2f) + luminance, 0.0f, 1.0f), Color.getAlpha_impl(color), ColorSpaces.getSrgb());
        }
        return ValueBoxes.boxColor(color);
    }
}
