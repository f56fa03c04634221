package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures a composable lambda with two arguments and its changed flags, so Compose can later
 * re-run it as a plain two-argument function given only a composer and a changed value.
 */
public final class ComposeBlockWith2Args implements Function2 {

    public final Object arg1;

    public final Object arg2;

    public final int changed;

    public final ComposableLambdaImpl content;

    public ComposeBlockWith2Args(ComposableLambdaImpl composableLambdaImpl, Object arg1, Object arg2, int changed) {
        this.content = composableLambdaImpl;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Both arguments go to the content in capture order, and the stored flags go through
        // updateChangedFlags with bit 0 set by OR-ing in 1.
        this.content.invoke(this.arg1, this.arg2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
        return Unit.INSTANCE;
    }
}
