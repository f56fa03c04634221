/*
 * Restarts ValueItem with its captured click callback, text, value, modifier and value-change
 * callback whenever Compose recomposes that scope.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionUpdateScope implements Function2 {
    /**
     * Held as a boxed Double, so it can be null; it is passed to ValueItem as it is.
     */
    public final Double value;
    public final Function0 onClick;
    public final String text;
    public final Modifier modifier;
    public final Function1 onValueChange;

    public SectionUpdateScope(Function0 onClick, String text, Double value, Modifier modifier, Function1 onValueChange, int changed) {
        this.onClick = onClick;
        this.text = text;
        this.value = value;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed value is discarded and updateChangedFlags(1) supplies the flags, so
        // each restart carries only the force bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ItemComposables.ValueItem(this.onClick, this.text, this.value, this.modifier, this.onValueChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
