/*
 * Runnable whose action depends on kind: 0 invalidates the options menu of a FragmentActivity
 * target, and any other kind invokes the target as a Function0.
 */
package ui;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class RunnableDispatch implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the type that kind expects, or the cast throws ClassCastException
        // when run rather than at construction.
        switch (this.kind) {
            case 0:
                ((FragmentActivity) this.target).invalidateOptionsMenu();
                return;
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }

}
