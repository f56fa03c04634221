/*
 * Holds an activity, an id and a source entry so that a later run can ask that activity to reload
 * with the same id and source.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;
import app.catalog.SourceEntry;

public final class ReloadRunnable implements Runnable {
    public final MediaDetailActivity activity;
    public final String id;
    public final SourceEntry source;

    public ReloadRunnable(MediaDetailActivity activity, String id, SourceEntry source) {
        this.activity = activity;
        this.id = id;
        this.source = source;
    }

    @Override
    public final void run() {
        MediaDetailActivity activity = this.activity;
        // Once the activity is destroyed, a late run does nothing instead of reloading.
        if (!activity.isDestroyed()) {
            // Both values are fixed at construction, so every run repeats the same reload request.
            activity.reload(id, source);
        }
    }
}
