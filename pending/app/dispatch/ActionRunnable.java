/*
 * Runnable that picks its action from kind: 0 syncs AppCompat's requested and stored locales for
 * the Context in thisRef, and any other value invokes thisRef as a Function0.
 */
package app.dispatch;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object thisRef;

    public ActionRunnable(int kind, Object thisRef) {
        this.kind = kind;
        this.thisRef = thisRef;
    }

    @Override
    public final void run() {
        // thisRef must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                AppCompatDelegate.syncRequestedAndStoredLocales((Context)this.thisRef);
                return;
            default:
                ((Function0)this.thisRef).invoke();
                return;
        }
    }
}
