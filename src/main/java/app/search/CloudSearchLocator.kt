/*
 * Runs a suspend action as a coroutine body whose job is tracked in shared Compose loading state.
 * Failures other than cancellation are logged under the GlobalSearch tag and shown to the user as
 * a short file-not-found toast, so they do not propagate.
 */
package app.search

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CloudSearchLocator(
    private val block: suspend () -> Unit,
    private val context: Context,
    private val loadingState: MutableState<Job?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            this.block.invoke()
        } catch (cancellationException: CancellationException) {
            // Rethrown first so that cancellation is not reported to the user as a failure.
            throw cancellationException
        } catch (exception: Exception) {
            HMLog.w("GlobalSearch", "云存储搜索结果定位失败", exception)
            Toast.makeText(context, R.string.search_file_not_found, 0).show()
        } finally {
            // The loading state, while it is still this job's, is cleared on success, failure and cancellation alike.
            if (loadingState.value == scope.coroutineContext[Job]) loadingState.value = null
        }
    }
}
