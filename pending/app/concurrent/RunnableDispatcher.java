/*
 * Runs one of three actions on the stored target, selected by variant: it raises an AtomicBoolean
 * flag, refreshes a PlayerOverlayView, or passes a SentryExecutorService to its static a.
 */
package app.concurrent;

import com.melrelio.app.ui.player.PlayerOverlayView;

import io.sentry.SentryExecutorService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RunnableDispatcher implements Runnable {

    public final int variant;

    public final Object target;

    public RunnableDispatcher(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is cast according to the variant, so pairing a variant with the wrong target
        // type throws ClassCastException at run time.
        switch (this.variant) {
            case 0:
                ((AtomicBoolean) this.target).set(true);
                break;
            case 1:
                ((PlayerOverlayView) this.target).update();
                break;
            default:
                // Every variant other than 0 and 1 ends up here.
                SentryExecutorService.a((SentryExecutorService) this.target);
                break;
        }
    }
}
