/*
 * Content lambda that renders SourceComponents.PlaceholderImage at the stored height. Unlike the
 * constant-flag wrappers, it keeps the caller's changed flags and derives the flags it passes from
 * them.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerContentWrapper implements Function2 {
    public final float height;
    public final int changed;

    public SpacerContentWrapper(float height, int changed) {
        this.height = height;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The lowest bit is forced on in the stored flags before they are updated. For example, a
        // stored value of 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SourceComponents.PlaceholderImage(height, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
