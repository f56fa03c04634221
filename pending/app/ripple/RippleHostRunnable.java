/*
 * Wraps a RippleHostView so that its static helper a can run as a Runnable, receiving the held
 * view on each run call.
 */
package app.ripple;

import androidx.compose.material.ripple.RippleHostView;

public final class RippleHostRunnable implements Runnable {

    public final RippleHostView hostView;

    public RippleHostRunnable(RippleHostView hostView) {
        this.hostView = hostView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RippleHostView.a(this.hostView);
    }
}
