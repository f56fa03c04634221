/*
 * Click handler chosen by kind. Kind 0 asks the PlayerControlsView to seek by the negated
 * leftButtonOffset. Any other kind finishes the activity hosting the CloudStorageFileFragment.
 */
package com.melrelio.app.ui.player;

import android.app.Activity;
import android.view.View;

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment;

public final class SeekOrFinishClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SeekOrFinishClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PlayerControlsView playerControlsView = (PlayerControlsView) this.target;
                // The offset is negated and widened to double, for example an offset of 10 gives
                // seekBy(-10.0).
                double deltaSeconds = -(double) playerControlsView.leftButtonOffset;
                playerControlsView.seekBy(deltaSeconds);
                break;
            default:
                Activity activity = ((CloudStorageFileFragment) this.target).getActivity();
                // getActivity returns null when the fragment is not attached. In that case the
                // click does nothing.
                if (activity != null) {
                    activity.finish();
                    break;
                }
        }
    }
}
