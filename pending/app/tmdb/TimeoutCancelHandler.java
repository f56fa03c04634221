/*
 * Handles an ImageCall cancellation, where true means a timeout triggered it. A timeout the user
 * did not also cancel becomes a SocketTimeoutException and is reported as a connect-phase failure.
 * Every other case becomes a plain Canceled IOException. In both cases the error is then delivered
 * to the OnceCallback.
 */
package app.tmdb;

import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimeoutCancelHandler implements Function1<Boolean, Unit> {
    public final ImageCall call;
    public final long timeout;
    public final OnceCallback callback;

    public TimeoutCancelHandler(ImageCall call, long timeout, OnceCallback callback) {
        this.call = call;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(Boolean timedOut) {
        IOException error =
                (timedOut && !call.userCanceled.get())
                        ? new SocketTimeoutException("TMDB image call timed out")
                        : new IOException("Canceled");
        if (timedOut && !call.userCanceled.get()) {
            call.reportFailure("connect", error, false, timeout);
        }
        callback.onFailure(call, error);
        return Unit.INSTANCE;
    }
}
