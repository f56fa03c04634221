package app.mediasource.ui;

/**
 * Bound to one ActivityHolder. run(), posted to the UI thread when the Plex login polling times out,
 * tells that holder's activity so.
 */
public final class ActivityRunnable implements Runnable {
    public final ActivityHolder holder;

    public ActivityRunnable(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityHolder activityHolder = this.holder;
        // Throws NullPointerException early if the holder is null.
        activityHolder.getClass();
        // Runs on the UI thread: tells the activity the Plex login timed out
        activityHolder.activity.onLoginTimeout();
    }
}
