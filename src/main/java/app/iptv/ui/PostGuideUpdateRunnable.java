/*
 * Runnable that scrolls the player's list once after a panel reset. When the activity's panelReset
 * flag is set, it clears the flag and posts a ScrollToCurrentRunnable with the stored items to the
 * list view.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import java.util.ArrayList;

public final class PostGuideUpdateRunnable implements Runnable {
    public final IptvPlayerActivity activity;
    public final ArrayList items;

    public PostGuideUpdateRunnable(IptvPlayerActivity iptvPlayerActivity, ArrayList arrayList) {
        this.activity = iptvPlayerActivity;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IptvPlayerActivity iptvPlayerActivity = this.activity;
        // Clearing the flag first makes this a one-shot action: later runs do nothing until
        // something sets panelReset to true again.
        if (iptvPlayerActivity.panelReset) {
            iptvPlayerActivity.panelReset = false;
            View view = iptvPlayerActivity.list;
            // With no list view, the flag is still cleared and no scroll is posted.
            if (view != null) {
                view.post(new ScrollToCurrentRunnable(iptvPlayerActivity, this.items));
            }
        }
    }
}
