/*
 * Closes the edit screen by calling finish on the captured activity. It returns Unit so it can
 * fill any Kotlin no-argument callback slot.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditCloseAction implements Function0 {
    public final IptvEditActivity activity;

    public EditCloseAction(final IptvEditActivity iptvEditActivity) {
        this.activity = iptvEditActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
