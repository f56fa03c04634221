/*
 * Forwards a next-episode click. Each invoke reads onNextEpisodeClickListener from the
 * PlayerOverlayView at that moment and calls it, and does nothing while the listener is null.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalCallbackAction implements Function0<Unit> {
    public final PlayerOverlayView this$0;

    public OptionalCallbackAction(PlayerOverlayView $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final Unit invoke() {
        Function0 listener = this.this$0.onNextEpisodeClickListener;
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }
}
