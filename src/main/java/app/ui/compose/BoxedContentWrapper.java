/*
 * Restart body for ServerComposables.BadgeBox. It holds the enabled flag, size, colors, content
 * lambda and caller flags. On invoke it calls BadgeBox again with them and the supplied Composer,
 * then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxedContentWrapper implements Function2 {

    public final boolean enabled;
    public final float size;
    public final AppColors colors;
    /**
     * Stored as a ComposableLambdaImpl and cast to Function2 when it is handed to BadgeBox.
     */
    public final ComposableLambdaImpl content;
    public final int flags;

    public BoxedContentWrapper(boolean enabled, float size, AppColors appColors, ComposableLambdaImpl composableLambdaImpl, int flags) {
        this.enabled = enabled;
        this.size = size;
        this.colors = appColors;
        this.content = composableLambdaImpl;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The captured flags get their lowest bit set before updateChangedFlags converts them; for
        // example, 4 becomes 5.
        ServerComposables.BadgeBox(this.enabled, this.size, this.colors, (Function2) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
