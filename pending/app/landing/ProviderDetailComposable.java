/*
 * Repeats a SourceSheets.SourcesSheetContent call each time it is invoked with a Composer, using
 * the banner info, action list and modifier captured at construction.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProviderDetailComposable implements Function2 {
    public final BannerInfo info;
    public final List actions;
    public final Modifier modifier;
    /**
     * These are the change flags from the original call, kept so that the repeated call starts
     * from them.
     */
    public final int changed;

    public ProviderDetailComposable(BannerInfo info, List actions, Modifier modifier, int changed) {
        this.info = info;
        this.actions = actions;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // Setting the lowest bit turns a captured value of 4 into 5, while a value that already
        // has it, such as 7, stays 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SourceSheets.SourcesSheetContent(this.info, this.actions, this.modifier, impl, changedFlags);
        return Unit.INSTANCE;
    }
}
