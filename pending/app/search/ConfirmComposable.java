/*
 * Restart lambda that runs ScopeTabs again with the view model and confirm callback captured at
 * construction. Compose supplies a Composer and an Integer mask, and only the Composer is used.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmComposable implements Function2 {
    public final MediaSearchViewModel owner;
    public final Function0 onConfirm;
    public final int changedBits;

    public ConfirmComposable(MediaSearchViewModel historyViewModel, Function0 function0, int changedBits) {
        this.owner = historyViewModel;
        this.onConfirm = function0;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored mask gets bit 0 set before updateChangedFlags. The incoming Integer is cast
        // and null-checked, but its value never reaches ScopeTabs.
        SourceScreensKt.ScopeTabs(this.owner, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
