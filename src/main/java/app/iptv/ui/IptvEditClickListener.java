/*
 * Opens the edit screen for one IPTV source when its view is clicked. The source id goes in the
 * "source" extra, the same key the popup menu's edit item uses.
 */
package app.iptv.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.PlayerSource;

import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class IptvEditClickListener implements View.OnClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;

    public IptvEditClickListener(IptvManageActivity activity, PlayerSource item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public void onClick(View v) {
        int src = IptvManageActivity.$stable; PlayerSource source = item;
        Context context = activity;
        // The id is read from the captured source at click time, so item must not be null when the
        // click arrives.
        context.startActivity(new Intent(context, IptvEditActivity.class).putExtra("source", source.id));
    }
}
