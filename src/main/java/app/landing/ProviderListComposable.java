/*
 * Repeats SourceSheetsKt.SheetSectionColumn each time it is invoked with a Composer. It uses a
 * captured item list, a float scale, colors, two single-argument callbacks, a modifier and both
 * flag words.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProviderListComposable implements Function2 {
    public final List items;
    public final float scale;
    public final ThemeColors colors;
    public final Function1 action;
    public final Function1 secondaryAction;
    public final Modifier modifier;
    public final int changed;
    /**
     * Goes through unchanged as the last argument, while changed has its lowest bit set first.
     */
    public final int defaults;

    public ProviderListComposable(List items, float scale, ThemeColors colors, Function1 action, Function1 secondaryAction, Modifier modifier, int changed, int defaults) {
        this.items = items;
        this.scale = scale;
        this.colors = colors;
        this.action = action;
        this.secondaryAction = secondaryAction;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // For example, captured flags of 0 reach updateChangedFlags as 1, and 16 as 17.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // action and secondaryAction are passed in that order, so swapping the constructor
        // arguments swaps them in the column too.
        SourceSheetsKt.SheetSectionColumn(this.items, this.scale, this.colors, this.action, this.secondaryAction, this.modifier, impl, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
