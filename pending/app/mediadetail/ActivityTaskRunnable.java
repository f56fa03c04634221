/*
 * Runnable keyed by kind: 0 loads a MediaDetailActivity's content, and any other value passes
 * target to a static method on Sentry's AppStartMetrics.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MediaDetailActivity activity = (MediaDetailActivity) this.target;
                    // When isLoaded is already true, running this again does nothing; otherwise
                    // load is called with a null argument.
                    if (!activity.isLoaded) {
                        activity.load(null);
                    }
                    return;
                }
            default:
                io.sentry.android.core.performance.AppStartMetrics.a((io.sentry.android.core.performance.AppStartMetrics) this.target);
                return;
        }
    }
}
