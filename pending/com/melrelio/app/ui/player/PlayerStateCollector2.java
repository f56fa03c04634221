package com.melrelio.app.ui.player;

import events.EventReporter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Copies each emitted OverlayState into the view model's overlayState. When that state flags a
 * resolution change, it also reports a "resolution" event through the model's reporter. The state
 * is stored before the report, so anything that reads it during the report sees the new value.
 */
public final class PlayerStateCollector2 implements FlowCollector {
    public final PlayerViewModel model;

    public PlayerStateCollector2(PlayerViewModel playerViewModel) {
        this.model = playerViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        OverlayState overlayState = (OverlayState) value;
        PlayerViewModel model = this.model;
        model.overlayState.setValue(overlayState);
        if (overlayState.isResolutionChanged()) {
            EventReporter.report(model.reporter, "resolution");
        }
        return Unit.INSTANCE;
    }
}
