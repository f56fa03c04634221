/*
 * Runs the function once and settles the completer with its return value, or with any thrown
 * Throwable as an exception. If the cancelled flag is already set when run starts, the function is
 * skipped and the completer is left untouched.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicBoolean

class LambdaRunnable(private val cancelled: AtomicBoolean, private val completer: CallbackToFutureAdapter.Completer<Any>, private val function: () -> Any?) : Runnable {
    override fun run() {
        val c = completer
        val f = function
        if (!cancelled.get()) {
            try {
                c.set(f())
            } catch (e: Throwable) {
                c.setException(e)
            }
        }
    }
}
