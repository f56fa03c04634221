/*
 * Restart lambda for a composable taking three arguments: when invoked with a Composer it re-runs
 * content with arg1, arg2 and arg3, in capture order, followed by the composer and a recomputed
 * changed mask.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker3 implements Function2 {
    public final ComposableLambdaImpl content;
    public final int $$changed;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public ComposableInvoker3(ComposableLambdaImpl content, Object arg1, Object arg2, Object arg3, int $$changed) {
        this.content = content;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.$$changed = $$changed;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The captured mask goes through updateChangedFlags and then bit 0 is forced on; the
        // Integer argument is unboxed and otherwise ignored.
        int changed = RecomposeScopeImplKt.updateChangedFlags($$changed) | 1;
        content.invoke(arg1, arg2, arg3, composer, changed);
        return Unit.INSTANCE;
    }
}
