/*
 * Runs the block inside an optional trace section named by label, then reports the outcome to the
 * LiveData and the completer. On success both receive Operation.SUCCESS. On any Throwable the
 * LiveData gets a FAILURE state carrying it and the completer gets setException. The trace section
 * is closed in finally whatever the outcome.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.tracing.Trace
import androidx.work.Operation
import okhttp3.HttpUrl

class TracedLiveDataRunnable(private val companion: HttpUrl.Companion, private val label: String, private val block: () -> Any?, private val liveData: MutableLiveData<Operation.State>, private val completer: CallbackToFutureAdapter.Completer<Any>) : Runnable {
    override fun run() {
        // Tracing is checked once, so the end call in finally pairs with the begin call even if
        // tracing is toggled while the block runs.
        val enabled = Trace.isEnabled()
        try {
            if (enabled) {
                Trace.beginSection(label)
            }
            try {
                block()
                // postValue comes before completer.set, so the LiveData update is already queued
                // when the future completes.
                liveData.postValue(Operation.SUCCESS)
                completer.set(Operation.SUCCESS)
            } catch (e: Throwable) {
                liveData.postValue(Operation.State.FAILURE(e))
                completer.setException(e)
            }
        } finally {
            if (enabled) {
                android.os.Trace.endSection()
            }
        }
    }
}
