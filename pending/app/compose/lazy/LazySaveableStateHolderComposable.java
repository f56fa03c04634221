/*
 * Re-invokes LazySaveableStateHolderProvider with a captured content lambda and the composer it
 * receives.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LazySaveableStateHolderComposable implements Function2 {
    public final ComposableLambdaImpl content;

    public LazySaveableStateHolderComposable(ComposableLambdaImpl content, int changed) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposableLambdaImpl content;
        int temp;

        // Flags are built from the fixed value 7 on every call; neither the constructor's nor
        // invoke's changed value feeds into them.
        temp = RecomposeScopeImplKt.updateChangedFlags(7);
        content = this.content;
        LazySaveableStateHolderKt.LazySaveableStateHolderProvider(content, (Composer) composer, temp);
        return Unit.INSTANCE;
    }
}
