/*
 * Forwards an episode-list click. Each invoke reads onEpisodeListClickListener from the
 * PlayerOverlayView at call time and calls it, and does nothing while it is null.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalDismissAction implements Function0<Unit> {
    public final PlayerOverlayView this$0;

    public OptionalDismissAction(PlayerOverlayView $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final Unit invoke() {
        Function0 listener = this.this$0.onEpisodeListClickListener;
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }
}
