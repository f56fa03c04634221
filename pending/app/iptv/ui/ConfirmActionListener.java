/*
 * Deletes one player source once the user confirms. The activity and source captured at
 * construction are handed to the activity's startSync as a DeleteItemAction, and
 * ItemMenuClickListener attaches this listener to the delete dialog's positive button.
 */
package app.iptv.ui;

import android.content.DialogInterface;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;

    /**
     * Nothing is deleted at construction; the delete action is only built when onClick runs.
     */
    public ConfirmActionListener(IptvManageActivity iptvManageActivity, PlayerSource mediaSource) {
        this.activity = iptvManageActivity;
        this.item = mediaSource;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IptvManageActivity iptvManageActivity = this.activity;
        int i2 = IptvManageActivity.INSERT_SUFFIX_MARKER;
        // Deletion starts only here, after confirmation. startSync gets a null id, and the button
        // index is ignored.
        iptvManageActivity.startSync(null, new DeleteItemAction(iptvManageActivity, this.item, null));
    }
}
