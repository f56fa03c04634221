/*
 * Restart lambda for showStatusIcon. When Compose calls invoke with a Composer and an Integer
 * changed mask, the Integer is only cast and null-checked, and showStatusIcon runs again with the
 * stored flag and the stored mask.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanComposable implements Function2 {
    public final boolean flag;
    public final int changedBits;

    public BooleanComposable(int changedBits, boolean flag) {
        this.flag = flag;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the captured mask before updateChangedFlags, the form Compose uses to
        // re-enter a function through its restart scope.
        SearchResultComposables.showStatusIcon(this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
