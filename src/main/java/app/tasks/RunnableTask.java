/*
 * A Runnable that switches on kind. Kind 0 invokes the target as a Function0 and drops its result.
 * Any other kind calls invalidateOptionsMenu on the target as a FragmentActivity.
 */
package app.tasks;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class RunnableTask implements Runnable {
    public final int kind;
    /**
     * Must match the type its kind casts to, or run throws ClassCastException.
     */
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return;
            default:
                ((FragmentActivity) this.target).invalidateOptionsMenu();
                return;
        }
    }
}
