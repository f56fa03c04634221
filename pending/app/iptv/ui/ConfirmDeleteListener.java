/*
 * Dialog click handler that asks the manage activity to run a DeleteSourceTask for the stored
 * source through runSourceTask, passing null as the activity call's first argument and as the
 * task's third.
 */
package app.iptv.ui;

import android.content.DialogInterface;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource source;

    public ConfirmDeleteListener(IptvManageActivity iptvManageActivity, PlayerSource playerSource) {
        this.activity = iptvManageActivity;
        this.source = playerSource;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PlayerSource source = this.source;
        IptvManageActivity activity = this.activity;
        // The button index is never checked, so any dialog button this listener is set on starts
        // the deletion.
        activity.runSourceTask(null, new DeleteSourceTask(activity, source, null));
    }
}
