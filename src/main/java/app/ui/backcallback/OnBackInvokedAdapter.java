/*
 * Adapts the platform back-invoked callback to a Kotlin no-argument function. It calls the stored
 * function on every back event and does nothing when that function is null.
 */
package app.ui.backcallback;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class OnBackInvokedAdapter implements OnBackInvokedCallback {
    public final Function0 action;

    public OnBackInvokedAdapter(Function0 action) {
        this.action = action;
    }

    public final void onBackInvoked() {
        Function0 function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
