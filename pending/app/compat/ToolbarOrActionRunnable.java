/*
 * Runnable whose work depends on kind: 0 collapses the expanded action view of a Toolbar held in
 * target, and any other value passes target to a static hook on Sentry's ShutdownHookIntegration.
 */
package app.compat;

public final class ToolbarOrActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ToolbarOrActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((androidx.appcompat.widget.Toolbar) target).collapseActionView();
                return;
            // Every kind other than 0 ends up here, so target must then be a
            // ShutdownHookIntegration or the cast throws ClassCastException.
            default:
                io.sentry.ShutdownHookIntegration.a((io.sentry.ShutdownHookIntegration) target);
                return;
        }
    }
}
