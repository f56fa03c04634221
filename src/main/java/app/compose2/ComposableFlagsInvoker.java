/*
 * Restart body for storageSourceCard that repeats the call with the captured content state, open
 * callback and dismiss callback on the composer it receives.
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

public final class ComposableFlagsInvoker implements Function2 {
    public final Function1 body;
    public final Function0 onDismiss;
    public final ContinueWatchingContent state;

    public ComposableFlagsInvoker(ContinueWatchingContent state, Function1 body, Function0 onDismiss, int flags) {
        this.state = state;
        this.body = body;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The incoming changed value is discarded, and flags are recomputed from
        // updateChangedFlags(1) each time, so every re-run carries bit 0 set.
        int flag = RecomposeScopeImplKt.updateChangedFlags(1);
        Function1 onOpen = body;
        // body goes in as the second argument and onDismiss as the third; this order must match
        // storageSourceCard.
        FileBrowserUiKt.storageSourceCard(state, onOpen, onDismiss, composer, flag);
        return Unit.INSTANCE;
    }
}
