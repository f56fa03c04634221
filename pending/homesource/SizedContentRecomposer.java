/*
 * Takes a Composer and an Integer and calls drawSizedContent again with the captured width, height
 * and color scheme.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class SizedContentRecomposer implements Function2 {
    public final int width;
    public final int height;
    public final ColorScheme colorScheme;

    public SizedContentRecomposer(int width, int height, ColorScheme colorScheme, int changed) {
        this.width = width;
        this.height = height;
        this.colorScheme = colorScheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ManageRowClickListener.drawSizedContent(this.width, this.height, this.colorScheme, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
