/*
 * Maps a boxed Compose color to another boxed color. It unboxes the value, runs it through
 * ServerLogoHelper.adjustForContrast only if adjustContrast was set at construction, and boxes the
 * result again.
 */
package app.mediasource.ui;

import app.compose.ValueBoxes;

import androidx.compose.ui.graphics.Color;

import kotlin.jvm.functions.Function1;

public final class ColorToggleMapper implements Function1 {
    public final boolean adjustContrast;

    public ColorToggleMapper(boolean adjustContrast) {
        this.adjustContrast = adjustContrast;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object color) {
        long colorValue = ValueBoxes.unboxColor(color);
        return ValueBoxes.boxColor(this.adjustContrast ? ServerLogoHelper.adjustForContrast(colorValue) : colorValue);
    }
}
