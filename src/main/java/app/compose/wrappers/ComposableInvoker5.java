/*
 * Restart lambda for a composable taking five arguments: when invoked with a Composer it re-runs
 * content with arg1 through arg5, in capture order, followed by the composer and a recomputed
 * changed mask.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker5 implements Function2 {
    public final ComposableLambdaImpl content;
    /**
     * Changed mask as captured at creation, before updateChangedFlags is applied.
     */
    public final int $$changed;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public ComposableInvoker5(ComposableLambdaImpl content, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int $$changed) {
        this.content = content;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.$$changed = $$changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The captured mask goes through updateChangedFlags and then bit 0 is forced on; the
        // Integer argument is unboxed and otherwise ignored.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed) | 1;
        content.invoke(arg1, arg2, arg3, arg4, arg5, composer, changed);
        return Unit.INSTANCE;
    }
}
