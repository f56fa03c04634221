/*
 * Handles one input value by kind. Kind 0 seeks a PlayerActivity to a double position. Kind 1
 * stores a Boolean in a MutableState. Any other kind sends a pointer change's movement to a
 * TextDragObserver as a drag and then consumes the change.
 */
package com.melrelio.app.ui.player;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiHandler implements Function1 {
    public final int kind;
    public final Object this$0;

    public MultiHandler(int kind, Object obj) {
        this.kind = kind;
        this.this$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                double position = ((Double) obj).doubleValue();
                PlayerActivity playerActivity = (PlayerActivity) this.this$0;
                PlayerControlsView playerOverlayView = playerActivity.controlsView;
                // This if leaves the value as it already was, so the label below depends only on
                // controlsView.
                if (playerOverlayView == null) {
                    playerOverlayView = null;
                }
                // The label is "remote" when controlsView is set and "control" when it is null.
                playerActivity.seekTo(position, playerOverlayView != null ? "remote" : "control");
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).getClass();
                ((MutableState) this.this$0).setValue(obj);
                return Unit.INSTANCE;
            default:
                PointerInputChange change = (PointerInputChange) obj;
                // the change is read before consuming it, as a consumed change reports no movement
                long positionChange = PointerEventKt.positionChange(change);
                ((TextDragObserver) this.this$0).onDrag_k_4lQ0M(positionChange);
                // Consuming marks the change as handled for the other pointer input handlers that
                // see it.
                change.consume();
                return Unit.INSTANCE;
        }
    }
}
