/*
 * Click handler that asks the video list activity to start a scrape.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

public final class VideoListClickListener implements View.OnClickListener {
    public final MelreLioVideoListActivity activity;

    public VideoListClickListener(MelreLioVideoListActivity melreLioVideoListActivity) {
        this.activity = melreLioVideoListActivity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and every click calls startScrape again.
        this.activity.startScrape();
    }
}
