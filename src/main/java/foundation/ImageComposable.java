/*
 * Reruns the Image composable with every argument captured at construction: painter, description,
 * modifier, alignment, scale, alpha and color filter. On each invocation the incoming changed
 * value is read but discarded; the stored change flags are ORed with 1 and passed through
 * updateChangedFlags, while the stored extraFlags are handed to Image unchanged.
 */
package foundation;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageComposable implements Function2 {

    public final Painter painter;
    public final String contentDescription;
    public final Modifier modifier;
    public final BiasAlignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;
    /**
     * Change bits recorded when the Image call was first made, reused on every rerun.
     */
    public final int changed;
    /**
     * Passed to Image as its last argument without any modification.
     */
    public final int extraFlags;

    public ImageComposable(Painter painter, String contentDescription, Modifier modifier,
                           BiasAlignment alignment, ContentScale contentScale, float alpha,
                           ColorFilter colorFilter, int changed, int extraFlags) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();

        // ORing with 1 sets bit 0 while keeping the other stored bits; for example changed = 6
        // becomes 7 before updateChangedFlags.
        int changedAll = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        Painter painter = this.painter;
        String cd = this.contentDescription;
        Modifier modifier = this.modifier;
        BiasAlignment alignment = this.alignment;
        ContentScale scale = this.contentScale;
        float alpha = this.alpha;
        ColorFilter cf = this.colorFilter;
        int extra = this.extraFlags;

        ImageKt.Image(painter, cd, modifier, alignment, scale, alpha, cf, composer, changedAll, extra);

        return Unit.INSTANCE;
    }
}
