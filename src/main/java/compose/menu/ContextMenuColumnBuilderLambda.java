/*
 * Holds the arguments of one ContextMenuColumnBuilder call so Compose can repeat it with a fresh
 * composer. invoke casts the first argument to Composer and calls ContextMenuColumnBuilder again
 * with the stored modifier, colors and builder.
 */
package compose.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextMenuColumnBuilderLambda implements Function2 {
    public final ContextMenuColors colors;
    public final Function1 builder;
    public final Modifier modifier;
    /**
     * Passed unchanged to ContextMenuColumnBuilder as its last argument on every run.
     */
    public final int defaults;

    public ContextMenuColumnBuilderLambda(Modifier modifier, ContextMenuColors contextMenuColors, Function1 builder, int i, int defaults) {
        this.modifier = modifier;
        this.colors = contextMenuColors;
        this.builder = builder;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // Change flags are built from the constant 1, not from flags stored at construction, so
        // every repeat passes the same normalized value and sets bit 0 to make the call run.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ContextMenuUi_androidKt.ContextMenuColumnBuilder(this.modifier, this.colors, this.builder, composerImpl, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
