/*
 * Ties a block to both a future and a LiveData of Operation.State. attachCompleter queues one
 * TracedLiveDataRunnable on the serial executor, which reports the outcome to both. Unlike the
 * other resolvers, no cancellation listener or cancelled flag is set up, so nothing here stops the
 * block once the future is cancelled.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation
import androidx.work.impl.utils.SerialExecutorImpl
import okhttp3.HttpUrl

class TracedLiveDataResolver(private val executor: SerialExecutorImpl, private val companion: HttpUrl.Companion, private val label: String, private val block: () -> Any?, private val liveData: MutableLiveData<Operation.State>) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        executor.execute(TracedLiveDataRunnable(companion, label, block, liveData, completer))
        return Unit
    }
}
