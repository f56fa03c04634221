/*
 * Captures the arguments of one context-menu column call so that the column can be drawn again
 * later with any composer. Each call reuses the same colors, modifier, content and changed flags.
 */
package app.ui.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContextMenuColumnLambda implements Function2 {
    public final ContextMenuColors colors;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public ContextMenuColumnLambda(ContextMenuColors contextMenuColors, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int changedFlags) {
        this.colors = contextMenuColors;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        // The changed argument from the caller is unboxed and ignored, and the captured flags are
        // used instead. Their lowest bit is set before updateChangedFlags adjusts them, which is
        // the form the runtime uses when a call runs again from its recompose scope.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambdaImpl content = this.content;
        // Only the composer differs from one call to the next; every other argument is the one
        // captured at construction.
        ContextMenuUi_androidKt.ContextMenuColumn(this.colors, this.modifier, content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
