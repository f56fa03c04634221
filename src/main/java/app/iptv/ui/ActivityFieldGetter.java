/*
 * Function that returns the IptvActivity's source options by calling getSourceOptions on every
 * invoke, so each caller gets the value current at that moment.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityFieldGetter implements Function0<Object> {
    public final IptvActivity this$0;

    public ActivityFieldGetter(IptvActivity iptvActivity) {
        this.this$0 = iptvActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.this$0.getSourceOptions();
    }
}
