/*
 * Flow that collects the wrapped Room flow through a DistinctListCollector built around the
 * downstream collector, so each emission reaches the caller only through that wrapper.
 */
package app.library.scan;

import androidx.room.coroutines.FlowUtil$createFlow$$inlined$map$1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final FlowUtil$createFlow$$inlined$map$1 $this_map;

    public MappedFlow(FlowUtil$createFlow$$inlined$map$1 flowUtil$createFlow$$inlined$map$1) {
        this.$this_map = flowUtil$createFlow$$inlined$map$1;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.$this_map.collect(new DistinctListCollector(collector), continuation);
        // Returning the suspension marker unchanged lets the coroutine machinery resume later;
        // only a finished collection yields Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
