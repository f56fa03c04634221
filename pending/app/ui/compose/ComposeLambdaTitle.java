/*
 * Stores the arguments of a TitleRow call and repeats the call with the composer passed to invoke.
 * The arguments are two strings, a float weight, an enabled switch and a modifier.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaTitle implements Function2 {
    public final String title;
    public final String subtitle;
    public final float weight;
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;
    public final int extraFlags;

    public ComposeLambdaTitle(String title, String subtitle, float weight, boolean enabled, Modifier modifier, int flags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.weight = weight;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The stored flags, with the low bit set, become $changed after updateChangedFlags; for
        // example, 16 becomes 17. extraFlags goes through as the last argument unaltered, and a
        // non-Integer second argument makes the cast throw.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        int extraFlags = this.extraFlags;
        ComposableHelper.TitleRow(this.title, this.subtitle, this.weight, this.enabled, modifier, (Composer) composer, $changed, extraFlags);
        return Unit.INSTANCE;
    }
}
