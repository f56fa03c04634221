/*
 * Adapts a Compose content call to a two-argument Kotlin function. The runtime passes a composer
 * and a change mask. invoke then renders ComposeViewHost.ComposeContent with the state and config
 * captured at construction.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final AutoHideRunnable state;
    public final ComposeActionsHolder config;

    /**
     * The int argument is accepted but not stored.
     */
    public ComposableContentLambda(final AutoHideRunnable state, final ComposeActionsHolder config, final int n) {
        this.state = state;
        this.config = config;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composerImpl = (Composer) o;
        ((Number) o2).intValue();
        // The incoming mask is read but not forwarded. updateChangedFlags(1) builds the flags
        // passed to the nested content call.
        ComposeViewHost.ComposeContent(this.state, this.config, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
