/*
 * Unchecked cast to OnBackInvokedCallback; a wrong type throws ClassCastException, and null passes
 * through.
 */
package app.dispatch;

import android.window.OnBackInvokedCallback;

public abstract class BackCallbackCast {
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
