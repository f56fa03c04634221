/*
 * Turns a text context menu provider into a two-argument composable lambda. Each invocation
 * renders the provider's ContextMenu with the stored content function and the composer it is
 * handed.
 */
package app.ui.lambdas;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContextMenuContent implements Function2 {
    public final BasicTextContextMenuProvider provider;
    public final Function0 content;

    public ContextMenuContent(BasicTextContextMenuProvider provider, Function0 content, int unused) {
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
