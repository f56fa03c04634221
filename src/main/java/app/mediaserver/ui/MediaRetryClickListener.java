/*
 * Retry click listener that triggers the same view model refresh as swipe-to-refresh. It resolves
 * the view model from the fragment at click time.
 */
package app.mediaserver.ui;

import android.view.View;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class MediaRetryClickListener implements View.OnClickListener {
    public final MediaServerContentFragment fragment;

    public MediaRetryClickListener(MediaServerContentFragment mediaServerContentFragment) {
        this.fragment = mediaServerContentFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().refresh();
    }
}
