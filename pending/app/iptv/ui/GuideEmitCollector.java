/*
 * Reacts to each number a flow emits by reloading guide data for one fixed channel into one guide
 * view, through the guide activity's static loader; the number itself does not change what is
 * loaded.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvGuideActivity;

import app.data.store.IptvChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class GuideEmitCollector implements FlowCollector {
    public final IptvGuideActivity activity;
    public final ProgramGuideView owner;
    public final IptvChannel item;

    public GuideEmitCollector(IptvGuideActivity iptvGuideActivity, ProgramGuideView programGuideView, IptvChannel channel) {
        this.activity = iptvGuideActivity;
        this.owner = programGuideView;
        this.item = channel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ((Number) obj).longValue();
        IptvChannel channel = this.item;
        Object result = IptvGuideActivity.loadGuideData(this.activity, this.owner, channel, continuation);
        // The suspension marker is passed back so the coroutine can resume later; any other result
        // becomes Unit, so the loader's value never reaches the flow.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
