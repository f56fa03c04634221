/*
 * Launches a SourcesTask on the manage screen through launchTask with a null key, whichever view
 * was clicked.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class AddItemClickListener implements View.OnClickListener {
    public final IptvManageActivity activity;

    public AddItemClickListener(final IptvManageActivity iptvManageActivity) {
        this.activity = iptvManageActivity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.launchTask(null, new SourcesTask(this.activity));
    }
}
