/*
 * Each click asks the fragment's view model to refresh, and the view model is looked up at click
 * time rather than stored.
 */
package app.feed;

import android.view.View;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class ContentRefreshClick implements View.OnClickListener {

    public final MediaServerContentFragment fragment;

    public ContentRefreshClick(MediaServerContentFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.getViewModel().refresh();
    }
}
