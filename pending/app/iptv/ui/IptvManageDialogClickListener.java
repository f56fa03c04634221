/*
 * Confirms deletion of one source on the manage screen. When the dialog's positive button is
 * clicked, a delete task for the captured source is handed to the activity's launchSourceTask.
 */
package app.iptv.ui;

import android.content.DialogInterface;

import app.model.PlayerSource;

import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class IptvManageDialogClickListener implements DialogInterface.OnClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;

    public IptvManageDialogClickListener(IptvManageActivity activity, PlayerSource item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        int src = IptvManageActivity.$stable; PlayerSource playerSource = item;
        IptvManageActivity activity2 = activity;
        // The first argument is null here. The refresh path in IptvSourceMenuListener passes the
        // source id in that position instead.
        activity2.launchSourceTask(null, new DeleteSourceLambda(activity2, playerSource, null));
    }
}
