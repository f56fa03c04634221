/*
 * Turns a swipe-to-refresh gesture into a refresh() call on the fragment's view model, fetching
 * the view model through getViewModel() on every gesture instead of keeping a reference.
 */
package app.continuewatching;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MediaServerContentFragment fragment;

    public ContentRefreshListener(MediaServerContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MediaServerContentFragment mediaServerContentFragment = this.fragment;
        MediaServerContentViewModel mediaServerContentViewModel = mediaServerContentFragment.getViewModel();
        mediaServerContentViewModel.refresh();
    }
}
