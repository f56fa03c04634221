/*
 * When invoked, reads the current file from the state, which must be non-null, and launches a
 * ToastingTaskJob for it in the given scope without waiting.
 */
package app.cloud.files

import android.content.Context
import androidx.compose.runtime.State
import app.aliyun.MediaFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOnStateFunction(private val scope: CoroutineScope, private val stateHolder: State<MediaFile?>, private val context: Context) : () -> Unit {
    override fun invoke() {
        val file = stateHolder.value!!
        scope.launch { ToastingTaskJob(context, file).invoke() }
    }
}
