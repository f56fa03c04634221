/*
 * Click listener that asks the detail activity to show its source picker when the bound view is
 * tapped; it holds only a reference to that activity.
 */
package app.catalog2;

import android.view.View;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MediaDetailActivity activity;

    public BackClickListener(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        int initMarker = MediaDetailActivity.stability;
        activity.showSourcePicker();
    }
}
