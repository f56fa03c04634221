/*
 * Registers a back callback on the given dispatcher at the fixed priority 1000000; callbacks with
 * higher priority receive back events first.
 */
package app.dispatch;

import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.a_2;

public abstract class BackCallbackRegistrar {
    public static void registerCallback(OnBackInvokedDispatcher dispatcher, a_2 callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
