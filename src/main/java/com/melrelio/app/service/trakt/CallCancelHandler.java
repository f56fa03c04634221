/*
 * Function1 that cancels the captured OkHttp RealCall whenever it is invoked, ignores the cause
 * argument, and returns Unit.
 */
package com.melrelio.app.service.trakt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.connection.RealCall;

public final class CallCancelHandler implements Function1 {
    public final RealCall $call;

    public CallCancelHandler(RealCall call) {
        this.$call = call;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object cause) {
        this.$call.cancel();
        return Unit.INSTANCE;
    }
}
