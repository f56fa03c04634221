/*
 * Restart lambda for AnimationDefaults.shadowContent. It stores the work, holder, shadow and
 * modifier given at construction and passes them again, with the composer supplied by the runtime,
 * each time it is invoked.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shadow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShadowComposable implements Function2 {
    public final PanoramaFeaturedWork work;
    public final ComposeContentHolder holder;
    public final Shadow shadow;
    public final Modifier modifier;
    public final int changed;

    public ShadowComposable(final PanoramaFeaturedWork work, final ComposeContentHolder holder, final Shadow shadow, final Modifier modifier, final int changed) {
        this.work = work;
        this.holder = holder;
        this.shadow = shadow;
        this.modifier = modifier;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // Setting bit 0 of the stored flags before updateChangedFlags makes the replayed call
        // recompose instead of skipping. The remaining bits still carry which arguments the
        // original caller marked as changed or stable.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeContentHolder holder = this.holder;
        Shadow shadow = this.shadow;
        Modifier modifier = this.modifier;
        AnimationDefaults.shadowContent(work, holder, shadow, modifier, composer, u);
        return Unit.INSTANCE;
    }
}
