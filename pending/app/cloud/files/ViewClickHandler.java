/*
 * Click listener that dispatches on kind. Kind 0 reloads the CloudStorageFragment's selected
 * PlayerSource, showing the loading indicator first. Any other kind calls openPlaybackFeedback2 on
 * a PlayerActivity target.
 */
package app.cloud.files;

import android.view.View;

import app.model.PlayerSource;

import com.melrelio.app.ui.home.cloud.CloudStorageFragment;
import com.melrelio.app.ui.player.PlayerActivity;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                CloudStorageFragment fragment = (CloudStorageFragment) target;
                PlayerSource source = fragment.selectedSource;
                // With no selected source, the click does nothing: the indicator is not shown and
                // no load starts.
                if (source != null) {
                    fragment.setLoadingVisible(true);
                    fragment.loadSource(source);
                }
                break;
            }
            default: {
                int stable = PlayerActivity.INITIAL_INDEX;
                ((PlayerActivity) target).openPlaybackFeedback2();
                break;
            }
        }
    }
}
