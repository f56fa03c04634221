/*
 * Long-press handler for a source row on the manage screen. It calls showMenu with the captured
 * entry and the row container.
 */
package app.iptv.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final IptvManageActivity activity;
    public final LinearLayout container;
    public final PlayerSource entry;

    public ItemLongClickListener(final IptvManageActivity iptvManageActivity, final PlayerSource entry, final LinearLayout container) {
        this.activity = iptvManageActivity;
        this.entry = entry;
        this.container = container;
    }

    @Override
    public final boolean onLongClick(final View view) {
        this.activity.showMenu(this.entry, this.container);
        // Returning true marks the long press as consumed, so the view does not go on to treat it
        // as a click.
        return true;
    }
}
