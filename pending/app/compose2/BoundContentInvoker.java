/*
 * Composable restart body that calls browserRoot again with the seven values captured at
 * construction and the composer it is handed, then returns Unit.
 */
package app.compose2;

import app.ui.widget.FileBrowserUiKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.media.ContinueWatchingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BoundContentInvoker implements Function2 {
    public final Function0 header;
    public final Function1 itemContent;
    public final Function1 onItem;
    public final Function1 footerContent;
    public final DiscoveryUiState uiState;
    public final Function0 footer;
    public final ContinueWatchingContent listState;

    /**
     * Captures everything browserRoot needs, so the same call can be repeated later with identical
     * arguments.
     */
    public BoundContentInvoker(DiscoveryUiState uiState, Function0 header, Function1 itemContent, ContinueWatchingContent listState, Function1 onItem, Function0 footer, Function1 footerContent, int flags) {
        this.uiState = uiState;
        this.header = header;
        this.itemContent = itemContent;
        this.listState = listState;
        this.onItem = onItem;
        this.footer = footer;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The incoming changed value is unboxed and discarded, and the flags passed on come from
        // updateChangedFlags(1) alone, so every re-invocation carries bit 0 set.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ContinueWatchingContent inner = listState;
        Function0 footerInner = footer;
        Function1 footerContentInner = footerContent;
        // Argument order is state, header, item content, list state, item callback, footer, footer
        // content; swapping two of the same function type would still compile but would feed the
        // wrong slot.
        FileBrowserUiKt.browserRoot(uiState, header, itemContent, inner, onItem, footerInner, footerContentInner, composer, flags);
        return Unit.INSTANCE;
    }
}
