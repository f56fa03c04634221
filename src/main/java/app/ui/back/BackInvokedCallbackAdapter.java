/*
 * Adapts a Kotlin Function0 to the platform OnBackInvokedCallback, running it on each back
 * invocation.
 */
package app.ui.back;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final Function0 callback;

    public BackInvokedCallbackAdapter(Function0 callback) {
        this.callback = callback;
    }

    public final void onBackInvoked() {
        Function0 function0 = this.callback;
        // With a null callback, back invocations do nothing.
        if (function0 != null) {
            function0.invoke();
        }
    }
}
