/*
 * Re-runs LibraryComponents.LogoImage with a size and flags value fixed at construction, using
 * whichever composer is passed to invoke.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes LibraryComponents.LogoImage with the captured size. */
public final class FloatContentUpdater implements Function2 {
    public final float size;

    public final int flags;

    public FloatContentUpdater(float size, int flags) {
        this.size = size;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Number)changed).intValue();
        // The incoming changed value is only unboxed and never used; the low bit is set on the
        // captured flags before updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LibraryComponents.LogoImage(this.size, c, a);
        return Unit.INSTANCE;
    }
}
