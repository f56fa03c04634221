/*
 * Swipe-to-refresh listener that asks the fragment's view model to refresh. The view model is
 * looked up from the fragment on each refresh.
 */
package app.mediaserver.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class MediaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MediaServerContentFragment fragment;

    public MediaRefreshListener(MediaServerContentFragment mediaServerContentFragment) {
        this.fragment = mediaServerContentFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.getViewModel().refresh();
    }
}
