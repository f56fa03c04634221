/*
 * Flow wrapper that pairs a StateFlow with a fixed PlayerSource. Collecting it collects the
 * upstream StateFlow, so it runs as long as that upstream collection does.
 */
package app.library.ui;

import app.model.PlayerSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MappedStateFlow implements Flow {
    public final StateFlow stateFlow;
    public final PlayerSource mediaSource;

    public MappedStateFlow(StateFlow stateFlow, PlayerSource mediaSource) {
        this.stateFlow = stateFlow;
        this.mediaSource = mediaSource;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each upstream state value goes through MapAvailabilityCollector, which holds the mediaSource,
        // before reaching the downstream collector.
        Object collect = this.stateFlow.collect(new MapAvailabilityCollector(flowCollector, this.mediaSource), continuation);
        // When collection suspends, the COROUTINE_SUSPENDED marker is passed back so the caller
        // suspends too. Otherwise Unit is returned as the finished result.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
