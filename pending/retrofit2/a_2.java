/*
 * Delivers a finished response to a retrofit Callback as a Runnable, so that it can be run on an
 * executor. When run, it reports a cancelled call as a failure instead of as a response.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 a;
    public final Callback b;
    public final Response c;

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapper, Callback callback, Response response) {
        this.a = wrapper;
        this.b = callback;
        this.c = response;
    }

    @Override
    public final void run() {
        DefaultCallAdapterFactory$ExecutorCallbackCall executorCallbackCall = this.a.this$0;
        // Cancellation is checked when this runs, not when the response arrived. A call cancelled
        // in between therefore gets an IOException with the message Canceled.
        if (executorCallbackCall.delegate.isCanceled()) {
            this.b.onFailure(executorCallbackCall, new IOException("Canceled"));
        } else {
            this.b.onResponse(executorCallbackCall, this.c);
        }
    }
}
