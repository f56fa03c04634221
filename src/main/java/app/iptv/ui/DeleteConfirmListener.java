/*
 * Positive-button handler of the delete dialog. It launches a SourceDeleteTask for the captured
 * entry through the manage activity.
 */
package app.iptv.ui;

import android.content.DialogInterface;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource entry;

    public DeleteConfirmListener(final IptvManageActivity iptvManageActivity, final PlayerSource entry) {
        this.activity = iptvManageActivity;
        this.entry = entry;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The key argument is null here. The open action in ItemMenuListener passes the entry's
        // sourceKey instead.
        this.activity.launchTask(null, new SourceDeleteTask(this.activity, this.entry));
    }
}
