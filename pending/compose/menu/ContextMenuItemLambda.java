/*
 * Holds the arguments of one ContextMenuItem call so Compose can repeat it with a fresh composer.
 * invoke casts the first argument to Composer, ORs bit 0 into the stored change flags, normalizes
 * them and calls ContextMenuItem again with the stored label, colors, modifier, icon and click
 * action.
 */
package compose.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuItemLambda implements Function2 {
    public final String label;
    public final ContextMenuColors colors;
    public final Modifier modifier;
    /**
     * Three-argument composable for the icon. It is only passed on and never called here.
     */
    public final Function3 leadingIcon;
    /**
     * Click handler, passed on unchanged. This lambda never calls it itself.
     */
    public final Function0 onClick;
    /**
     * Change flags from the first call. Bit 0 is added on every repeat.
     */
    public final int changed;

    public ContextMenuItemLambda(String str, ContextMenuColors contextMenuColors, Modifier modifier, Function3 function3, Function0 function0, int i) {
        this.label = str;
        this.colors = contextMenuColors;
        this.modifier = modifier;
        this.leadingIcon = function3;
        this.onClick = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The composer must be a Composer; the int argument is read only to unbox it.
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 marks the repeated call as one that must run. For example, stored flags of
        // 0 become 1 before normalizing.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ContextMenuUi_androidKt.ContextMenuItem(this.label, this.colors, this.modifier, this.leadingIcon, this.onClick, composerImpl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
