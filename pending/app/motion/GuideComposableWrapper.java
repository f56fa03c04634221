/*
 * Restart lambda that calls GuideContent.render again with the enabled flag and callback captured
 * at construction. The incoming int is ignored and the changed flags are rebuilt from 1. The
 * constructor's third argument is not stored.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GuideComposableWrapper implements Function2 {

    public final boolean enabled;

    public final Function0 callback;

    public GuideComposableWrapper(boolean z, Function0 function0, int i) {
        this.enabled = z;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Passing 1 sets the force bit, so the render recomposes instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        GuideContent.render(this.enabled, this.callback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
