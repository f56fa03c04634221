/*
 * Runnable that switches on kind: 0 asks a Toolbar to invalidate its menu, and any other value
 * runs target as a no-argument Kotlin function.
 */
package app.compat;

import kotlin.jvm.functions.Function0;

public final class ToolbarOrActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public ToolbarOrActionRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must have the type that kind expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((androidx.appcompat.widget.Toolbar) target).invalidateMenu();
                return;
            default:
                {
                    ((Function0) target).invoke();
                    return;
                }
        }
    }
}
