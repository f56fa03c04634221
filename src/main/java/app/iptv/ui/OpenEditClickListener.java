/*
 * Opens the edit screen for one source when its view is clicked, putting that source's id in the
 * "source" intent extra, with the manage activity as the Context.
 */
package app.iptv.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

public final class OpenEditClickListener implements View.OnClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;

    public OpenEditClickListener(IptvManageActivity iptvManageActivity, PlayerSource mediaSource) {
        this.activity = iptvManageActivity;
        this.item = mediaSource;
    }

    @Override
    public final void onClick(View view) {
        IptvManageActivity iptvManageActivity = this.activity;
        int i = IptvManageActivity.ZERO;
        // item.id is read at click time, so the intent carries whatever id the captured source
        // holds when tapped.
        iptvManageActivity.startActivity(new Intent((Context) iptvManageActivity, IptvEditActivity.class).putExtra("source", this.item.id));
    }
}
