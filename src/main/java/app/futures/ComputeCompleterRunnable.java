/*
 * Runs a Function0 and completes a CallbackToFutureAdapter.Completer with its result, or with the
 * Throwable it throws. This happens only if a shared AtomicBoolean is still false when run starts.
 * A runnable that sets the same flag, such as FlagSetterRunnable, therefore stops any run that has
 * not yet begun.
 */
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

public final class ComputeCompleterRunnable implements Runnable {
    /**
     * Read once before computing; setting it after the computation has started does not interrupt
     * it.
     */
    public final AtomicBoolean cancelled;
    public final CallbackToFutureAdapter.Completer completer;
    public final Function0 computation;

    public ComputeCompleterRunnable(AtomicBoolean atomicBoolean, CallbackToFutureAdapter.Completer completer, Function0 computation) {
        this.cancelled = atomicBoolean;
        this.completer = completer;
        this.computation = computation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CallbackToFutureAdapter.Completer completer = this.completer;
        Function0 computation = this.computation;
        // Only compute when the flag has not been set in the meantime
        if (!cancelled.get()) {
            try {
                completer.set(computation.invoke());
                return;
            } catch (Throwable e) {
                completer.setException(e);
                return;
            }
        }
    }
}
