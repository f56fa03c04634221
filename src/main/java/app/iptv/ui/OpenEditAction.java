/*
 * Opens the edit screen from the main IPTV screen with the source extra set to null. It builds the
 * same intent as menu item 1 in ActivityMenuListener.
 */
package app.iptv.ui;

import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenEditAction implements Function0 {
    public final IptvActivity activity;

    public OpenEditAction(final IptvActivity iptvActivity) {
        this.activity = iptvActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.startActivity(new Intent(this.activity, IptvEditActivity.class).putExtra("source", (String) null));
        return Unit.INSTANCE;
    }
}
