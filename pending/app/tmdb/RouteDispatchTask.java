/*
 * Runs the routing step of one ImageCall on a worker thread. It picks a route for the normalised
 * URL, chooses the matching OkHttp client, starts the call and enqueues it with a
 * RetryingCallback. Cancellation and interruption are checked before routing, after routing and
 * after the call is started. Each early exit reports to the OnceCallback, and only timeouts the
 * user did not cause are also passed to reportFailure. The call's timeout watchdog is exited just
 * before the enqueue, or otherwise in the finally block.
 */
package app.tmdb;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import app.home.screen.HostPolicy;

public final class RouteDispatchTask implements Runnable {
    public final ImageCall call;
    public final long deadlineNanos;
    public final OnceCallback callback;

    public RouteDispatchTask(ImageCall call, long deadlineNanos, OnceCallback callback) {
        this.call = call;
        this.deadlineNanos = deadlineNanos;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ImageCall current = call;
        long enqueueDeadlineNanos = deadlineNanos;
        OnceCallback retryCallback = callback;
        // This flag becomes true only once the OkHttp call is enqueued; from that point
        // RetryingCallback owns the outcome, and the finally block must not exit the timeout a
        // second time.
        boolean handedOff = false;
        try {
            if (!current.canceled.get() && !Thread.currentThread().isInterrupted()) {
                // The host set is read here but its value is not used.
                Set<?> imageHosts = TmdbImageInterceptor.imageHosts;
                HttpUrl url = HostPolicy.normalizeUrl(current.request.url());
                // detectRoute maps the URL to a ProxyKind; any value other than DIRECT sends the
                // request through systemClient instead of directClient.
                ProxyKind route = (ProxyKind) current.detectRoute.invoke(url);
                current.proxyKind = route;
                if (!current.canceled.get() && !Thread.currentThread().isInterrupted()) {
                    boolean viaProxy = route != ProxyKind.DIRECT;
                    OkHttpClient routeClient = viaProxy ? current.systemClient : current.directClient;
                    DeferredCallback pending = new DeferredCallback();
                    Call okCall = current.startCall(routeClient, pending);
                    // The call has already started at this point, so it is cancelled first, and a
                    // timeout is reported with whatever phase the DeferredCallback recorded.
                    if (current.canceled.get() || Thread.currentThread().isInterrupted()) {
                        okCall.cancel();
                        IOException error = current.timeoutOrCancelError();
                        if (current.timedOut.get() && !current.userCanceled.get()) {
                            current.reportFailure(pending.phase, error, viaProxy, enqueueDeadlineNanos);
                        }
                        retryCallback.onFailure(current, error);
                        return;
                    }
                    // The routing-stage timeout is detached before the enqueue, so it no longer
                    // applies once OkHttp holds the call.
                    current.timeoutHandler = null;
                    current.timeout.exit();
                    handedOff = true;
                    okCall.enqueue(new RetryingCallback(viaProxy, retryCallback, current, enqueueDeadlineNanos, pending));
                    return;
                }
                // Cancellation after routing but before a client was chosen is reported with the
                // connect phase and with viaProxy set to false.
                IOException error = current.timeoutOrCancelError();
                if (current.timedOut.get() && !current.userCanceled.get()) {
                    current.reportFailure("connect", error, false, deadlineNanos);
                }
                retryCallback.onFailure(current, error);
                return;
            }
            IOException error = current.timeoutOrCancelError();
            if (current.timedOut.get() && !current.userCanceled.get()) {
                current.reportFailure("connect", error, false, deadlineNanos);
            }
            retryCallback.onFailure(current, error);
        } catch (IOException error) {
            retryCallback.onFailure(current, error);
        } catch (Throwable primary) {
            try {
                retryCallback.onFailure(current, new IOException("TMDB route dispatch failed", primary));
            } catch (Throwable reportError) {
                throw reportError;
            }
        } finally {
            if (!handedOff) {
                current.timeout.exit();
            }
        }
    }
}
