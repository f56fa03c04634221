/*
 * Restart lambda for SourceOption that carries a title, a subtitle, an IntBooleanPair, a click
 * callback and the caller's changed mask. Invoke calls SourceOption again with them in that order.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PairedComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final IntBooleanPair owner;
    public final Function0 onClick;
    public final int changedBits;

    public PairedComposable(String str, String str2, IntBooleanPair intBooleanPair, Function0 function0, int changedBits) {
        this.title = str;
        this.subtitle = str2;
        this.owner = intBooleanPair;
        this.onClick = function0;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored mask is or'ed with 1 before updateChangedFlags, so bit 0 is always set on
        // re-entry.
        SourceScreensKt.SourceOption(this.title, this.subtitle, this.owner, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
