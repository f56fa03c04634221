/*
 * Re-invokes EmptyStateComposables.EmptyState with a captured title, message, action label, colors
 * and action callback each time Compose calls this with a Composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledLambda implements Function2 {
    public final String title;
    public final String message;
    public final String actionLabel;
    public final AppColors colors;
    public final Function0 onAction;

    public TitledLambda(String title, String message, String actionLabel, AppColors colors, Function0 onAction, int changed) {
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.colors = colors;
        this.onAction = onAction;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask is the constant 1 run through updateChangedFlags on every call, and before that
        // the Integer argument is only cast and null-checked.
        int updated = RecomposeScopeImplKt.updateChangedFlags(1);
        EmptyStateComposables.EmptyState(this.title, this.message, this.actionLabel, this.colors, this.onAction, composer, updated);
        return Unit.INSTANCE;
    }
}
