/*
 * Closes the guide screen by calling finish on the captured activity. It returns Unit as a Kotlin
 * no-argument function must.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvGuideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuideCloseAction implements Function0<Unit> {
    public final IptvGuideActivity activity;

    public GuideCloseAction(final IptvGuideActivity iptvGuideActivity) {
        this.activity = iptvGuideActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
