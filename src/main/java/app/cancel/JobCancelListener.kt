/*
 * Cancels the given coroutine Job when an Android CancellationSignal fires.
 */
package app.cancel

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class JobCancelListener(val job: Job) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        job.cancel()
    }
}
