/*
 * Click handler that refreshes the library poster wall fragment, the View counterpart of
 * PosterWallRefreshAction.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment;

public final class PosterWallRefreshClickListener implements View.OnClickListener {
    public final HomeLibraryPosterWallFragment fragment;

    public PosterWallRefreshClickListener(HomeLibraryPosterWallFragment homeLibraryPosterWallFragment) {
        this.fragment = homeLibraryPosterWallFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used.
        this.fragment.refresh();
    }
}
