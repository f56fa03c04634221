/*
 * Runs one of two deferred tasks, picked by the dispatch number. The target must be of the type
 * that number expects: 0 applies a PlayerContainerView's display mode, and any other value posts
 * work for an AppStartMetrics object.
 */
package com.melrelio.app.ui.player;

import android.os.Handler;
import android.os.Looper;

import io.sentry.android.core.performance.AppStartMetrics;

public final class DelayedRunnable implements Runnable {
    public final int $$dispatch$$;
    public final Object $_root;

    public DelayedRunnable(int dispatch, Object target) {
        this.$$dispatch$$ = dispatch;
        this.$_root = target;
    }

    @Override
    public final void run() {
        switch (this.$$dispatch$$) {
            case 0:
                ((PlayerContainerView) this.$_root).applyDisplayMode();
                break;
            default:
                AppStartMetrics metrics = (AppStartMetrics) this.$_root;
                // A new main-looper Handler queues the work even when run is already on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new androidx.lifecycle.b_2(1, metrics));
                break;
        }
    }
}
