/*
 * Opens the edit screen from the manage screen without putting any source extra on the intent. The
 * other openers in this package put a source extra.
 */
package app.iptv.ui;

import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddSourceAction implements Function0<Unit> {
    public final IptvManageActivity activity;

    public AddSourceAction(final IptvManageActivity iptvManageActivity) {
        this.activity = iptvManageActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.startActivity(new Intent(this.activity, IptvEditActivity.class));
        return Unit.INSTANCE;
    }
}
