/*
 * Turns a Boolean signal about a TmdbImageCall into a failure report. Only true on a call that is
 * not canceled gives a SocketTimeoutException that is also recorded as a connect failure with
 * useProxy false; any other case passes a plain Canceled IOException to the callback and records
 * nothing.
 */
package app.tmdb.network;

import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimeoutCallback implements Function1 {

    public final TmdbImageCall call;

    public final long startMillis;

    public final FailureCallback callback;

    public TimeoutCallback(TmdbImageCall tmdbImageCall, long j, FailureCallback failureCallback) {
        this.call = tmdbImageCall;
        this.startMillis = j;
        this.callback = failureCallback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TmdbImageCall tMDB = this.call;
        FailureCallback responseCallback = this.callback;
        // A null or non-Boolean argument throws here before any report is made.
        boolean z = ((Boolean) obj).booleanValue();
        IOException iOException = (z && !tMDB.canceled.get()) ? new SocketTimeoutException("TMDB image call timed out") : new IOException("Canceled");
        // For example, invoke(true) after the call was canceled yields Canceled and skips
        // recordFailure.
        if (z && !tMDB.canceled.get()) {
            tMDB.recordFailure("connect", iOException, false, startMillis);
        }
        responseCallback.onFailure(tMDB, iOException);
        return Unit.INSTANCE;
    }
}
