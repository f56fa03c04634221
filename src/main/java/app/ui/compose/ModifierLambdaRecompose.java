/*
 * Stores colors, a Modifier, a composable content lambda and two masks so
 * LibraryComposablesKt.ContentCard can be run again on the Composer given to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class ModifierLambdaRecompose implements Function2 {
    public final AppColors colors;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changed;
    public final int defaults;

    public ModifierLambdaRecompose(AppColors appColors, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int changed, int defaults) {
        this.colors = appColors;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // content is passed as a three-argument function here; changed is ORed with 1 first, while
        // defaults is passed unchanged as the last argument, so the two masks must not be swapped
        // at construction.
        LibraryComposablesKt.ContentCard(this.colors, this.modifier, (kotlin.jvm.functions.Function3) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
