/*
 * Flow collector that, for every emitted list, calls refresh with false on the object returned by
 * getApp; the suspension marker is returned as is and any other result becomes Unit.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReloadCollector implements FlowCollector {
    public final IptvActivity this$0;

    public ReloadCollector(IptvActivity iptvActivity) {
        this.this$0 = iptvActivity;
    }

    public final Object emit(Object obj, Continuation continuation) {
        // The list is only cast and never read, so an emission that is not a List fails here.
        List list = (List) obj;
        Object result = this.this$0.getApp().refresh(false, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
