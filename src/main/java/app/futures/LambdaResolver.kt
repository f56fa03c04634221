/*
 * Starts a computation behind a CallbackToFutureAdapter future. attachCompleter creates one
 * cancelled flag and gives it to FlagSetterRunnableAlt, the cancellation listener. It gives the
 * same flag to LambdaRunnable, queued on the same executor. It returns Unit as the adapter's debug
 * tag.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class LambdaResolver(private val executor: Executor, private val function: () -> Any?) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        val cancelled = AtomicBoolean(false)
        completer.addCancellationListener(FlagSetterRunnableAlt(cancelled), executor)
        executor.execute(LambdaRunnable(cancelled, completer, function))
        return Unit
    }
}
