/*
 * Re-invokes ItemDialogs.RoundedCard with the captured colors and a composable content lambda
 * whenever Compose calls this with a Composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShelfLambda implements Function2 {
    public final AppColors colors;
    public final ComposableLambdaImpl content;

    public ShelfLambda(AppColors colors, ComposableLambdaImpl content, int changed) {
        this.colors = colors;
        this.content = content;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        // The content is passed on as a plain Function2, and the flags are the constant 49 run
        // through updateChangedFlags on every call.
        ItemDialogs.RoundedCard(this.colors, (kotlin.jvm.functions.Function2) this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
