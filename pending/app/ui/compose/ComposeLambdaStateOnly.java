/*
 * Repeats a ComposableContentSection call for one stored ComposableContent with the composer given
 * to invoke. It matches kind 0 of ComposeLambdaDispatch but has no kind switch.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.zaldadex.ComposableContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaStateOnly implements Function2 {
    public final ComposableContent state;

    public ComposeLambdaStateOnly(ComposableContent state, int changed) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The flags are built from the constant 1 on every invoke.
        ComposableHelper.ComposableContentSection(this.state, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
