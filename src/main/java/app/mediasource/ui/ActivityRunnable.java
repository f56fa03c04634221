package app.mediasource.ui;

/**
 * Bound to one ActivityHolder. run() posts to that holder's activity on its UI thread.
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
        // Posts a new runnable for the same holder onto the UI thread
        ActivityRunnable next = new ActivityRunnable(activityHolder);
        activityHolder.activity.runOnUiThread(next);
    }
}
