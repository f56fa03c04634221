/*
 * Click listener that asks the fragment's view model to refresh, looking the view model up through
 * getViewModel() on each click.
 */
package app.media3;

import android.view.View;

import com.melrelio.app.ui.mediaserver.MediaServerContentFragment;

public final class RefreshClickListener implements View.OnClickListener {
    public final MediaServerContentFragment fragment;

    public RefreshClickListener(MediaServerContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getViewModel().refresh();
    }
}
