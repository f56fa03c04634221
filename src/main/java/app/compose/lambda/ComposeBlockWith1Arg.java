/*
 * Captures a composable lambda with one argument and its changed flags, so Compose can later
 * re-run it as a plain two-argument function given only a composer and a changed value.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeBlockWith1Arg implements Function2 {

    public final Object arg1;

    public final int changed;

    public final ComposableLambdaImpl content;

    public ComposeBlockWith1Arg(ComposableLambdaImpl composableLambdaImpl, Object arg1, int changed) {
        this.content = composableLambdaImpl;
        this.arg1 = arg1;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored flags go through updateChangedFlags, and OR-ing in 1 sets bit 0 of what the
        // content receives.
        this.content.invoke(this.arg1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
        return Unit.INSTANCE;
    }
}
