/*
 * Holds the title, subtitle, enabled state and click handler of a TitledButton call and repeats
 * that call with the composer given to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaText implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final Function0 onClick;
    public final int flags;

    public ComposeLambdaText(String title, String subtitle, boolean enabled, Function0 onClick, int changed, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // $changed comes from the constant 1 alone. The stored flags are forwarded separately as
        // TitledButton's last argument, and a null second argument to invoke makes the cast throw.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 onClick = this.onClick;
        int flags = this.flags;
        ComposableHelper.TitledButton(this.title, this.subtitle, this.enabled, onClick, (Composer) composer, $changed, flags);
        return Unit.INSTANCE;
    }
}
