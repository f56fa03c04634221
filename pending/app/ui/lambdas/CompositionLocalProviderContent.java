/*
 * Restart lambda for a CompositionLocalProvider call: invoked with a Composer, it provides the
 * stored values around the stored content again. The int argument passed in is read and then
 * discarded, and the flags come from the captured changed value instead.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompositionLocalProviderContent implements Function2 {
    public final int changed;
    public final ComposableLambdaImpl content;
    public final ProvidedValue values;

    public CompositionLocalProviderContent(ProvidedValue values, ComposableLambdaImpl content, int changed) {
        this.values = values;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke (Object composer, Object composer2) {
        Composer composer3 = (Composer) composer;
        ((Number) composer2).intValue();
        // OR-ing in bit 0 forces the provider to run rather than skip; the result of
        // updateChangedFlags is passed on as its changed argument.
        composer2 = Integer.valueOf(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        CompositionLocalKt.CompositionLocalProvider(this.values, this.content, composer3, ((Number) composer2).intValue());
        return Unit.INSTANCE;
    }
}
