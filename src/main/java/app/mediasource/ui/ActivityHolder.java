/*
 * Wraps one MediaSourceManageActivity in a final field so other objects can reach it through this
 * holder.
 */
package app.mediasource.ui;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

public final class ActivityHolder {
    public final MediaSourceManageActivity activity;

    public ActivityHolder(MediaSourceManageActivity activity) {
        this.activity = activity;
    }
}
