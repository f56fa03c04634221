/*
 * On click, passes the captured episode to the adapter's selectListener.
 */
package com.melrelio.app.ui.player;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final EpisodeListAdapter this$0;
    public final Dimensions.Episode $ep;

    public ItemClickListener(EpisodeListAdapter episodeListAdapter, Dimensions.Episode episode) {
        this.this$0 = episodeListAdapter;
        this.$ep = episode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read from the adapter at click time, so a listener replaced after this
        // object was built is the one that gets called.
        this.this$0.selectListener.invoke(this.$ep);
    }
}
