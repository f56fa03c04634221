package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import java.util.ArrayList;

public final class PostItemsRunnable implements Runnable {
    public final ArrayList items;
    public final IptvPlayerActivity activity;

    public PostItemsRunnable(IptvPlayerActivity iptvPlayerActivity, ArrayList arrayList) {
        this.activity = iptvPlayerActivity;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        // The flag is cleared first so the scroll is scheduled once per opening; a null list
        // still uses up the flag.
        if (this.activity.panelReset) {
            this.activity.panelReset = false;
            IptvPlayerActivity iptvPlayerActivity = this.activity;
            View view = iptvPlayerActivity.list;
            if (view != null) {
                // Posting defers the scroll to the list's message queue instead of running it now.
                view.post(new ScrollToSelectedRunnable2(iptvPlayerActivity, this.items));
            }
        }
    }
}
