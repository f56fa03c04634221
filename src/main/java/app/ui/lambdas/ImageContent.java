/*
 * Compose restart lambda that replays ImageKt.Image when the recompose scope re-invokes it. The
 * stored painter, description, modifier, alignment, content scale, alpha and color filter are
 * passed in the same order as the original call.
 */
package app.ui.lambdas;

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

public final class ImageContent implements Function2 {
    public final Painter painter;
    public final String contentDescription;
    public final Modifier modifier;
    public final BiasAlignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;
    /**
     * The caller's changed bitmask, replayed with bit 0 set so the restarted Image call is not
     * skipped.
     */
    public final int changed;
    /**
     * The default-parameter bitmask. It marks which parameters took defaults in the original call
     * and is passed through unchanged.
     */
    public final int defaults;

    public ImageContent(Painter painter, String contentDescription, Modifier modifier, BiasAlignment alignment, ContentScale contentScale, float f10, ColorFilter colorFilter, int changed, int defaults) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        // This stores the float constructor argument that becomes Image's alpha.
        this.alpha = f10;
        this.colorFilter = colorFilter;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composerImpl = (Composer) composer;
        ((Number) obj2).intValue();
        // Only the changed flags are altered before the replay; the scope's own flag argument is
        // unboxed and ignored.
        ImageKt.Image(this.painter, this.contentDescription, this.modifier, this.alignment, this.contentScale, this.alpha, this.colorFilter, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
