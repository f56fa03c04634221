package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class IptvListCollector implements FlowCollector {
    public final IptvActivity activity;

    public IptvListCollector(IptvActivity activity) { this.activity = activity; }

    /**
     * The emitted list is unused. Each emission triggers refreshStaleSources(false), and a suspended refresh
     * returns the suspension marker so collection resumes later.
     */
    @Override public Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        int src = IptvActivity.$stable;
        Object result = activity.refreshStaleSources(false, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
