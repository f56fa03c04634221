/*
 * Holds the arguments of one ContextMenuColumn call so the call can be repeated with a fresh
 * composer. invoke takes the composer, rebuilds the change flags from the stored ones and calls
 * ContextMenuColumn again with the same colors, modifier and content.
 */
package compose.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContextMenuColumnLambda implements Function2 {
    public final ComposableLambdaImpl content;
    public final ContextMenuColors colors;
    public final Modifier modifier;
    /**
     * Change flags from the call this lambda repeats.
     */
    public final int changed;

    public ContextMenuColumnLambda(ContextMenuColors contextMenuColors, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.colors = contextMenuColors;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The composer must be a Composer; the int argument is only unboxed and never used.
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORs in bit 0 before normalizing with updateChangedFlags. In Compose this is the flag
        // that makes a restarted call run instead of skipping. For example, stored flags of 6
        // become 7 before normalizing.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Arguments are passed through unchanged, so a re-run draws exactly what the first call
        // drew.
        ContextMenuUi_androidKt.ContextMenuColumn(this.colors, this.modifier, this.content, composerImpl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
