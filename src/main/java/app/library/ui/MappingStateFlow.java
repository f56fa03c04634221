/*
 * Adapts a StateFlow for one PlayerSource by wrapping each downstream collector. A new wrapper is
 * created on every collect call, so separate collectors never share one.
 */
package app.library.ui;

import app.model.PlayerSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Flow over a StateFlow that passes every collection through a StatusFilterCollector built with
 * mediaSource.
 */
public final class MappingStateFlow implements Flow {
    public final StateFlow source;
    public final PlayerSource mediaSource;

    public MappingStateFlow(StateFlow stateFlow, PlayerSource mediaSource) {
        this.source = stateFlow;
        this.mediaSource = mediaSource;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        StatusFilterCollector statusFilterCollector = new StatusFilterCollector(flowCollector, this.mediaSource);
        Object collect = this.source.collect(statusFilterCollector, continuation);
        // If the source suspends, the suspension marker is passed up unchanged so the coroutine
        // can resume later; Unit is returned only when the source collect returns without
        // suspending.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
