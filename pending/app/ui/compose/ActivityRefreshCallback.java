/*
 * Adapts MediaDetailActivity.refresh to a one-argument callback. The EncodingScope argument is
 * only cast, so a non-null value of another type throws ClassCastException. Each call returns
 * Unit.
 */
package app.ui.compose;

import app.media.EncodingScope;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityRefreshCallback implements Function1 {
    public final MediaDetailActivity activity;

    public ActivityRefreshCallback(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        EncodingScope encodingScope = (EncodingScope) arg;
        int stability = MediaDetailActivity.stability;
        activity.refresh();
        return Unit.INSTANCE;
    }
}
