/*
 * Adapts MediaDetailActivity.refresh to a callback that takes a LocationRecord. The record is only
 * cast, so a non-null argument of another type throws ClassCastException. Each call returns Unit.
 */
package app.ui.compose;

import app.media.LocationRecord;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DetailRefreshCallback implements Function1 {
    public final MediaDetailActivity activity;

    public DetailRefreshCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        LocationRecord locationRecord = (LocationRecord) arg;
        int stability = MediaDetailActivity.stability;
        activity.refresh();
        return Unit.INSTANCE;
    }
}
