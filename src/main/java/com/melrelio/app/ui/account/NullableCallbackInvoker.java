/*
 * Click callback that passes the captured string to the callback and does nothing when the string
 * is null; it always returns Unit.
 */
package com.melrelio.app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NullableCallbackInvoker implements Function0 {
    public final String value;
    public final Function1 callback;

    public NullableCallbackInvoker(String value, Function1 callback) {
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        String value = this.value;
        if (value != null) {
            callback.invoke(value);
        }
        return Unit.INSTANCE;
    }
}
