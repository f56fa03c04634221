/*
 * Does one of two unrelated jobs, picked by the dispatch number. 0 forwards a speed click to the
 * PlayerOverlayView's onSpeedClickListener if one is set; any other value reports whether a
 * ScrollableNode is attached.
 */
package com.melrelio.app.ui.player;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollOrAttachAction implements Function0 {
    public final int $$dispatch$$;
    public final Object $_controller;

    public ScrollOrAttachAction(int dispatch, Object target) {
        this.$$dispatch$$ = dispatch;
        this.$_controller = target;
    }

    @Override
    public final Object invoke() {
        switch (this.$$dispatch$$) {
            case 0:
                Function0 listener = ((PlayerOverlayView) this.$_controller).onSpeedClickListener;
                if (listener != null) {
                    listener.invoke();
                }
                return Unit.INSTANCE;
            // This branch returns a Boolean rather than Unit, so callers must expect the result
            // type that matches the dispatch number.
            default:
                return Boolean.valueOf(((ScrollableNode) this.$_controller).isAttached());
        }
    }
}
