/*
 * Flow collector that reloads one channel's day guide whenever the flow emits. Each emission
 * starts IptvGuideActivity.loadGuide for the stored activity, view and channel.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvGuideActivity;

import app.data.store.IptvChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class GuideFlowCollector implements FlowCollector {
    public final IptvGuideActivity activity;
    public final DayGuideView guideView;
    public final IptvChannel channel;

    public GuideFlowCollector(IptvGuideActivity iptvGuideActivity, DayGuideView dayGuideView, IptvChannel iptvChannel) {
        this.activity = iptvGuideActivity;
        this.guideView = dayGuideView;
        this.channel = iptvChannel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ((Number) obj).longValue();
        Object loadResult = IptvGuideActivity.loadGuide(this.activity, this.guideView, this.channel, continuation);
        // Hands back the suspension marker when loadGuide suspended, so the coroutine machinery
        // resumes later, and otherwise returns Unit as a finished emit.
        return loadResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? loadResult : Unit.INSTANCE;
    }
}
