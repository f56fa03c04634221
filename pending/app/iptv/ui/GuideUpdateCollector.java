/*
 * Flow collector that reloads the guide for one fixed state and channel each time the flow emits a
 * number, through IptvGuideActivity.loadGuide. The emitted value is only unboxed and then ignored,
 * and an emission that is not a Number fails with ClassCastException.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvGuideActivity;

import app.data.store.IptvChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class GuideUpdateCollector implements FlowCollector {
    public final IptvGuideActivity this$0;
    public final GuideContent $state;
    public final IptvChannel $channel;

    public GuideUpdateCollector(IptvGuideActivity iptvGuideActivity, GuideContent guideContent, IptvChannel iptvChannel) {
        IptvGuideActivity iptvGuideActivity2 = iptvGuideActivity;
        this.this$0 = iptvGuideActivity2;
        this.$state = guideContent;
        this.$channel = iptvChannel;
    }

    public final Object emit(Object obj, Continuation continuation) {
        ((Number) obj).longValue();
        Continuation continuation2 = continuation;
        Object obj2 = IptvGuideActivity.loadGuide(this.this$0, this.$state, this.$channel, continuation2);
        // Returning the suspension marker unchanged lets emit resume later; any other result from
        // loadGuide is replaced by Unit.
        return obj2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj2 : Unit.INSTANCE;
    }
}
