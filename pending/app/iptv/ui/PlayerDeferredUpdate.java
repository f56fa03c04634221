/*
 * Pushes a new channel list to the player view, but only when a refresh was requested through
 * refreshPending.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import java.util.ArrayList;

public final class PlayerDeferredUpdate implements Runnable {
    public final IptvPlayerActivity activity;
    public final ArrayList entries;

    public PlayerDeferredUpdate(final IptvPlayerActivity iptvPlayerActivity, final ArrayList list) {
        this.activity = iptvPlayerActivity;
        this.entries = list;
    }

    @Override
    public final void run() {
        final IptvPlayerActivity activity = this.activity;
        // Only consume the pending flag once, then post the list update onto the view.
        if (activity.refreshPending) {
            // Clearing the flag first means repeated runs for one request post at most one
            // QuickListUpdate.
            activity.refreshPending = false;
            final View root = activity.contentRoot;
            // With no content root, the flag is still cleared and this list is dropped.
            if (root != null) {
                root.post(new QuickListUpdate(activity, this.entries));
            }
        }
    }
}
