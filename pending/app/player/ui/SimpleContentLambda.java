/*
 * Restart callback that calls ContentComposables.SimpleContent again with the captured int and the
 * given Composer, building its changed flags from the constant 1 on each call.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SimpleContentLambda implements Function2 {
    public final int value;

    public SimpleContentLambda(int value, int flags) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ContentComposables.SimpleContent(this.value, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
