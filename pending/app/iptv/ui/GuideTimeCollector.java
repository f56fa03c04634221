/*
 * Flow collector that refreshes the guide for the captured handler and pending channel on every
 * emission. The emitted time value is read and ignored, so each emission acts only as a tick.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvGuideActivity;

import app.data.store.IptvChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class GuideTimeCollector implements FlowCollector {
    public final IptvGuideActivity activity;
    public final GuideHandler handler;
    public final IptvChannel pending;

    public GuideTimeCollector(final IptvGuideActivity activity, final GuideHandler handler, final IptvChannel pending) {
        this.activity = activity;
        this.handler = handler;
        this.pending = pending;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        ((Number) o).longValue();
        // updateGuide is a suspending helper. When it returns COROUTINE_SUSPENDED, that marker is
        // passed back so the coroutine resumes later; otherwise emit finishes with Unit.
        final Object result = IptvGuideActivity.updateGuide(this.activity, this.handler, this.pending, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
