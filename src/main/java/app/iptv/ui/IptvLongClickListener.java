/*
 * Opens the popup menu for one source on a long press, calling showMenu on the manage activity
 * with the captured source and its container layout.
 */
package app.iptv.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.model.PlayerSource;

import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class IptvLongClickListener implements View.OnLongClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;
    public final LinearLayout container;

    public IptvLongClickListener(IptvManageActivity activity, PlayerSource item, LinearLayout container) {
        this.activity = activity;
        this.item = item;
        this.container = container;
    }

    @Override public boolean onLongClick(View v) {
        int src = IptvManageActivity.$stable; activity.showMenu(item, container);
        // Returning true consumes the long press, so the view does not also deliver an ordinary
        // click for it.
        return true;
    }
}
