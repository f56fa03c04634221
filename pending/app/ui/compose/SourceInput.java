/*
 * Captures the eight arguments of one SourceInputKt.SourceInput call. Each time it is invoked with
 * a composer it runs that call again with them and returns Unit.
 */
package app.ui.compose;

import app.home2.AppColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback: redraws the source input with the values captured at construction.
 */
public final class SourceInput implements Function2 {

    public final List options;
    public final String selectedValue;
    public final boolean enabled;
    public final AppColors colors;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function1 autoSelectCodec;

    /**
     * Each stored argument goes back to SourceInputKt.SourceInput in the same position it arrived
     * in. Adding or reordering a parameter here must be matched in the call inside invoke.
     */
    public SourceInput(List options, String selectedValue, boolean enabled, AppColors colors, Modifier modifier, Function1 onSelect, Function1 onChange, Function1 autoSelectCodec, int i) {
        this.options = options;
        this.selectedValue = selectedValue;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.autoSelectCodec = autoSelectCodec;
    }

    /**
     * changed is only unboxed, which throws if it is not an Integer. Its value is then replaced by
     * updateChangedFlags(1) in the call below.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The composer must be a Composer, or the cast fails.
        SourceInputKt.SourceInput(this.options, this.selectedValue, this.enabled, this.colors, this.modifier, this.onSelect, this.onChange, this.autoSelectCodec, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
