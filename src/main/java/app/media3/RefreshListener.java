/*
 * Swipe-to-refresh callback that calls refresh() on the fragment's view model, fetched through
 * getViewModel() each time the refresh gesture fires.
 */
package app.media3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MediaServerContentFragment fragment;

    public RefreshListener(MediaServerContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.getViewModel().refresh();
    }
}
