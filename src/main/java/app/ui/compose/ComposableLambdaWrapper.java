/*
 * Recomposition entry that hands the stored ComposableLambdaImpl, as a Function2, to
 * Preconditions.INSTANCE.provideBringIntoView.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final ComposableLambdaImpl content;

    public ComposableLambdaWrapper(ComposableLambdaImpl content, int changed) {
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The argument above throws on null or non-Integer input and is otherwise ignored. These
        // are fixed flags from updateChangedFlags(7), independent of the constructor's changed
        // value.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        Preconditions.INSTANCE.provideBringIntoView((kotlin.jvm.functions.Function2) content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
