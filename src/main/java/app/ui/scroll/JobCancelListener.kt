/*
 * Cancels the given coroutine Job when an Android CancellationSignal is cancelled.
 */
package app.ui.scroll

import android.os.CancellationSignal
import kotlinx.coroutines.Job

class JobCancelListener(val job: Job) : CancellationSignal.OnCancelListener {
    override fun onCancel() {
        job.cancel()
    }
}
