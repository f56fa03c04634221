/*
 * Holds the arguments of one ProviderField call so Compose can repeat that call when its scope is
 * invalidated. invoke casts the composer, ignores the incoming change value, and calls
 * ServerFormFields.ProviderField with the captured text, modifier and both handlers.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ProviderField, keeping its text, modifier and both handlers.
 */
public final class ProviderFieldRecomposer implements Function2 {

    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final String text;

    /**
     * The changed argument is accepted but not stored. As a result, invoke cannot pass on the
     * first call's per-argument change bits.
     */
    public ProviderFieldRecomposer(String text, Modifier modifier, Function1 onValueChange, Function0 onClick, int changed) {
        this.text = text;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Force bit only. The rerun uses the text captured when this block was built.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Modifier modifier = this.modifier;
        ServerFormFields.ProviderField(this.text, modifier, this.onValueChange, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
