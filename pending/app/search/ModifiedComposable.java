/*
 * Restart lambda for AddSourceSection that keeps the view model, a Modifier, a changed mask and a
 * second int. Invoke passes the Modifier through unchanged and puts the second int after the
 * Composer and flags.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedComposable implements Function2 {
    public final MediaSearchViewModel owner;
    public final Modifier modifier;
    public final int changedBits;
    /**
     * Passed as the last argument of AddSourceSection, without the bit 0 change that changedBits
     * gets.
     */
    public final int extra;

    public ModifiedComposable(MediaSearchViewModel historyViewModel, Modifier modifier, int changedBits, int extra) {
        this.owner = historyViewModel;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changedBits goes through updateChangedFlags while extra goes in raw, so swapping
        // the two ints would change what AddSourceSection receives.
        SourceScreensKt.AddSourceSection(this.owner, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.extra);
        return Unit.INSTANCE;
    }
}
