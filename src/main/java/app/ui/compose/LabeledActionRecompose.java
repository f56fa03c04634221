/*
 * Holds colors, a dismiss action, title, subtitle, a composable content lambda and two masks so
 * ServerComposables.ServerDialog can be replayed on a supplied Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class LabeledActionRecompose implements Function2 {
    public final AppColors colors;
    public final Function0 onDismiss;
    public final String title;
    public final String subtitle;
    public final ComposableLambdaImpl content;
    public final int changed;
    public final int defaults;

    public LabeledActionRecompose(AppColors appColors, Function0 onDismiss, String title, String subtitle, ComposableLambdaImpl composableLambdaImpl, int changed, int defaults) {
        this.colors = appColors;
        this.onDismiss = onDismiss;
        this.title = title;
        this.subtitle = subtitle;
        this.content = composableLambdaImpl;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // content is handed on as a two-argument function; the stored changed mask is ORed with 1
        // before updateChangedFlags, while defaults goes through untouched as the last argument,
        // so the two ints must not be swapped at construction.
        ServerComposables.ServerDialog(this.colors, this.onDismiss, this.title, this.subtitle, (kotlin.jvm.functions.Function2) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.changed), this.defaults);
        return Unit.INSTANCE;
    }
}
