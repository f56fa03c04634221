/*
 * Stateless restart lambda for EmptyState. Since nothing is captured, each invoke calls EmptyState
 * with the fixed flags updateChangedFlags(1) and the Composer passed in.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewComposable implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come before the Composer here, following the parameter order of EmptyState.
        SourceScreensKt.EmptyState(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
