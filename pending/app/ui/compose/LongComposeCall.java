/*
 * Recomposition entry that redraws ItemComposables.LongValueItem for the stored long value.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongComposeCall implements Function2 {
    public final long value;

    public LongComposeCall(long value, int changed) {
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The argument above throws on null or non-Integer input and is otherwise ignored.
        // updateChangedFlags(1) is passed whatever changed the constructor got.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ItemComposables.LongValueItem(value, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
