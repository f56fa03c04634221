/*
 * Runs on a route thread to start one TmdbImageCall: it picks a proxy type for the translated
 * request URL, builds an OkHttp call on the proxy or direct client, and enqueues it with an
 * ImageResponseCallback. Cancellation or interruption is checked before resolving the proxy, after
 * resolving it and after building the call; each exit reports the call's current failure, and
 * records a failure only when the call timed out and was not canceled. The limiter is exited just
 * before enqueueing, or otherwise in the finally block.
 */
package app.tmdb.network;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;

public final class RouteDispatchTask implements Runnable {

    public final TmdbImageCall tmdb;

    public final long startMillis;

    public final FailureCallback responseCallback;

    public RouteDispatchTask(TmdbImageCall tmdbImageCall, long j, FailureCallback failureCallback) {
        this.tmdb = tmdbImageCall;
        this.startMillis = j;
        this.responseCallback = failureCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Once the call is handed to OkHttp the limiter has already been exited here.
        boolean handedOff = false;
        TmdbImageCall tMDB = this.tmdb;
        long j = this.startMillis;
        FailureCallback responseCallback = this.responseCallback;
        try {
            if (tMDB.finished.get() || Thread.currentThread().isInterrupted()) {
                IOException cancelledException = tMDB.currentFailure();
                // No route has been chosen yet, so a timeout here is recorded as a connect failure
                // with useProxy false.
                if (tMDB.timedOut.get() && !tMDB.canceled.get()) {
                    tMDB.recordFailure("connect", cancelledException, false, j);
                }
                responseCallback.onFailure(tMDB, cancelledException);
                return;
            }
            Set allowedHosts = TmdbImageHosts.ALLOWED_HOSTS;
            // The resolved type is stored on the call as well as used below.
            ProxyType proxyType = tMDB.proxyType = (ProxyType) tMDB.proxyResolver.invoke(UrlTranslator.translate(tMDB.request.url()));
            if (tMDB.finished.get() || Thread.currentThread().isInterrupted()) {
                IOException cancelledException = tMDB.currentFailure();
                IOException cancelledException2 = cancelledException;
                if (tMDB.timedOut.get() && !tMDB.canceled.get()) {
                    tMDB.recordFailure("connect", cancelledException2, false, j);
                }
                responseCallback.onFailure(tMDB, cancelledException2);
                return;
            }
            boolean openProxy = true;
            // Any type other than DIRECT, null included, selects the proxy client.
            if (proxyType == ProxyType.DIRECT) {
                openProxy = false;
            }
            boolean useProxy = openProxy;
            long startMillis = j;
            DeferredCallbackGate gate = new DeferredCallbackGate();
            Call requestCall = tMDB.newCall(useProxy ? tMDB.proxyClient : tMDB.directClient, gate);
            if (tMDB.finished.get() || Thread.currentThread().isInterrupted()) {
                // The built call will never be enqueued, so it is canceled here.
                requestCall.cancel();
                IOException cancelledException3 = tMDB.currentFailure();
                IOException cancelledException4 = cancelledException3;
                if (tMDB.timedOut.get() && !tMDB.canceled.get()) {
                    // A client now exists, so the gate's phase, which starts as connect, and the
                    // chosen route are recorded.
                    tMDB.recordFailure(gate.phase, cancelledException4, useProxy, startMillis);
                }
                responseCallback.onFailure(tMDB, cancelledException4);
                return;
            }
            tMDB.pendingCall = null;
            tMDB.limiter.exit();
            TmdbImageCall dispatchCall2 = tMDB;
            // Set before enqueue so that if enqueue throws, the finally block does not exit the
            // limiter a second time.
            handedOff = true;
            requestCall.enqueue(new ImageResponseCallback(useProxy, responseCallback, dispatchCall2, startMillis, gate));
        } catch (Throwable th) {
            // Non-IO throwables are wrapped so onFailure always receives an IOException.
            responseCallback.onFailure(tMDB, th instanceof IOException ? (IOException) th : new IOException("TMDB route dispatch failed", th));
        } finally {
            if (!handedOff) {
                tMDB.limiter.exit();
            }
        }
    }
}
