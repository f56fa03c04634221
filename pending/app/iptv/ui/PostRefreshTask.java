/*
 * Runnable that clears the player activity's panelChanged flag and posts a PanelItemsApplier with
 * the stored items onto the panel view's queue; if the flag is already false, nothing happens.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import java.util.ArrayList;

public final class PostRefreshTask implements Runnable {
    public final IptvPlayerActivity activity;
    public final ArrayList items;

    public PostRefreshTask(IptvPlayerActivity iptvPlayerActivity, ArrayList arrayList) {
        this.activity = iptvPlayerActivity;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IptvPlayerActivity activity = this.activity;
        // Only refresh once per pending change
        if (activity.panelChanged) {
            // Clearing first means a second queued task finds the flag false and posts nothing.
            activity.panelChanged = false;
            View panelView = activity.panelView;
            // With no panel view the flag is still cleared, so these items are dropped.
            if (panelView != null) {
                panelView.post(new PanelItemsApplier(activity, this.items));
            }
        }
    }
}
