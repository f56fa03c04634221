/*
 * Delivers a failure to a retrofit Callback as a Runnable, passing on the stored throwable
 * together with the outer call.
 */
package retrofit2;

public final class b_2 implements Runnable {
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 a;
    public final Callback b;
    public final Throwable c;

    public b_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapper, Callback callback, Throwable throwable) {
        this.a = wrapper;
        this.b = callback;
        this.c = throwable;
    }

    @Override
    public final void run() {
        DefaultCallAdapterFactory$ExecutorCallbackCall executorCallbackCall = this.a.this$0;
        // The callback gets the outer call reached through the wrapper. Failures are passed on
        // without any cancellation check.
        this.b.onFailure(executorCallbackCall, this.c);
    }
}
