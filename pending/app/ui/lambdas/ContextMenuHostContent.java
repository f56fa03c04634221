/*
 * Exposes a text context menu provider's ContextMenu as a composable lambda taking a composer and
 * flags, drawing the stored content function inside the menu on each call.
 */
package app.ui.lambdas;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContextMenuHostContent implements Function2 {
    public final BasicTextContextMenuProvider provider;
    public final Function0 content;

    public ContextMenuHostContent(BasicTextContextMenuProvider provider, Function0 content, int unused) {
        this.provider = provider;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        Composer liveComposer = (Composer) composer;
        ((Integer) flags).intValue();

        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        provider.ContextMenu(changedFlags, liveComposer, content);
        return Unit.INSTANCE;
    }
}
