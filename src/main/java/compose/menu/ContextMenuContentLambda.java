/*
 * Lets Compose repeat the drawing of a ContextMenuScope's content. invoke casts its first argument
 * to Composer and calls the scope's Content$foundation_release with the stored colors.
 */
package compose.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContextMenuContentLambda implements Function2 {
    public final ContextMenuColors colors;
    public final ContextMenuScope scope;

    public ContextMenuContentLambda(ContextMenuScope contextMenuScope, ContextMenuColors contextMenuColors, int i) {
        this.scope = contextMenuScope;
        this.colors = contextMenuColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // Flags come from the constant 1, so each repeat is marked to run, whatever flags the
        // first call had.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        this.scope.Content$foundation_release(this.colors, composerImpl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
