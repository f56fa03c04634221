/*
 * Same shape as LambdaResolver but on a serial executor. The shared cancelled flag goes to
 * FlagSetterRunnable as the cancellation listener and to ComputeCompleterRunnable along with the
 * block. The supplied result string is returned as the adapter's debug tag instead of Unit.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.impl.utils.SerialExecutorImpl
import java.util.concurrent.atomic.AtomicBoolean

class SerialResolver(private val executor: SerialExecutorImpl, private val result: String, private val block: () -> Any?) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        val cancelled = AtomicBoolean(false)
        completer.addCancellationListener(FlagSetterRunnable(cancelled), executor)
        executor.execute(ComputeCompleterRunnable(cancelled, completer, block))
        return result
    }
}
