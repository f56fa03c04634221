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
 * mapper.
 */
public final class MappingStateFlow implements Flow {
    public final StateFlow source;
    public final PlayerSource mapper;

    public MappingStateFlow(StateFlow stateFlow, PlayerSource start) {
        this.source = stateFlow;
        this.mapper = start;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each collect call gets a fresh wrapper, so concurrent collectors share no wrapper state.
        StatusFilterCollector statusFilterCollector = new StatusFilterCollector(flowCollector, this.mapper);
        Object collect = this.source.collect(statusFilterCollector, continuation);
        // COROUTINE_SUSPENDED must be passed back unchanged so that collection can resume later.
        // Otherwise the result is Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
