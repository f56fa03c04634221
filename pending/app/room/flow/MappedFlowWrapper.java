/*
 * Exposes a Room mapped flow as a plain Flow by wrapping each downstream collector in a
 * ForwardingCollector before collecting from upstream.
 */
package app.room.flow;

import androidx.room.coroutines.FlowUtil$createFlow$$inlined$map$1;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlowWrapper implements Flow {
    public final FlowUtil$createFlow$$inlined$map$1 upstream;

    public MappedFlowWrapper(FlowUtil$createFlow$$inlined$map$1 flow) {
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ForwardingCollector collector = new ForwardingCollector(flowCollector);
        Object objCollect = this.upstream.collect(collector, continuation);
        // If upstream collection suspends, the COROUTINE_SUSPENDED marker must be returned
        // unchanged so the coroutine can resume later. Any completed result is replaced by Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
