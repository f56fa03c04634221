/*
 * Restartable Compose content lambda that draws one context-menu item again. It captures the
 * label, colors, modifier, icon, click action and the caller's changed flags, and on invoke calls
 * ContextMenuItem with the composer it is given.
 */
package app.compose.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuItemContent implements Function2 {
    public final Function0 onClick;
    public final Function3 icon;
    public final String label;
    public final ContextMenuColors colors;
    public final Modifier modifier;
    public final int updateChangedFlags;

    public ContextMenuItemContent(String str, ContextMenuColors contextMenuColors, Modifier modifier, Function3 function3, Function0 function0, int i) {
        this.label = str;
        this.colors = contextMenuColors;
        this.modifier = modifier;
        this.icon = function3;
        this.onClick = function0;
        this.updateChangedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Modifier modifier = this.modifier;
        int i2 = this.updateChangedFlags;
        String str = this.label;
        ContextMenuColors contextMenuColors = this.colors;
        Function0 function0 = this.onClick;
        Composer composerImpl = (Composer) obj;
        // The lowest bit is forced on in the captured flags before updateChangedFlags adjusts
        // them, so the restarted ContextMenuItem receives the caller's change state with that bit
        // set.
        ContextMenuUi_androidKt.ContextMenuItem(str, contextMenuColors, modifier, this.icon, function0, composerImpl, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
        return Unit.INSTANCE;
    }
}
