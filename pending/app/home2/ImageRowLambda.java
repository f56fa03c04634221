/*
 * Re-invokes PanoramaCardKt.ExpandableList with the captured colors, modifier and size whenever
 * Compose calls this with a Composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageRowLambda implements Function2 {
    public final AppColors colors;
    public final Modifier modifier;
    public final float size;
    public final int changed;

    public ImageRowLambda(AppColors colors, Modifier modifier, float size, int changed) {
        this.colors = colors;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the captured changed mask before updateChangedFlags, so the repeat call
        // is flagged as forced; a captured mask of 4 goes in as 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PanoramaCardKt.ExpandableList(this.colors, this.modifier, this.size, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
