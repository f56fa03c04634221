/*
 * Callback that cancels the held OkHttp RealCall and returns Unit. It ignores whatever argument it
 * receives.
 */
package app.res;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.connection.RealCall;

public final class CancelCallOnFailure implements Function1 {
    public final RealCall call;

    public CancelCallOnFailure(RealCall realCall) {
        this.call = realCall;
    }

    @Override
    public final Object invoke(Object obj) {
        this.call.cancel();
        return Unit.INSTANCE;
    }
}
