/*
 * Starts a repository refresh with false as its argument each time the flow delivers a list; the
 * list's contents play no part.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListFlowCollector implements FlowCollector {
    public final IptvActivity activity;

    public ListFlowCollector(IptvActivity iptvActivity) {
        this.activity = iptvActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        IptvActivity iptvActivity = this.activity;
        int i = IptvActivity.SOURCE_REQUEST;
        // COROUTINE_SUSPENDED is returned unchanged to keep the suspension; a finished refresh is
        // reported as Unit, and an emission that is not a List throws on the cast.
        Object result = iptvActivity.getRepository().refresh(false, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
