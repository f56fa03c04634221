/*
 * Click handler that sets the section's media type to "tv" and refreshes the media-type UI, but
 * only while the section has no id.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;

public final class SelectTvTypeClickListener implements View.OnClickListener {
    public final LibrarySectionCreateActivity activity;

    public SelectTvTypeClickListener(LibrarySectionCreateActivity melrelioFragment) {
        this.activity = melrelioFragment;
    }

    @Override
    public final void onClick(View view) {
        LibrarySectionCreateActivity activity = this.activity;
        // With a non-null section id the click is ignored, so the type cannot be changed once an
        // id is set.
        if (activity.getSectionId() == null) {
            activity.setMediaType("tv");
            activity.updateMediaTypeUi();
        }
    }
}
