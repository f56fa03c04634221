/*
 * Click callback that clears the loading state, then launches a coroutine that passes the
 * controller, repository, downloader and context to ActorRecord.
 */
package app.review

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.CatalogFilter
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartDownloadAction(
    val scope: CoroutineScope,
    val loading: MutableState<Any?>,
    val updateInfo: WorkRatingController,
    val repository: ZaldaDex,
    val downloader: CatalogFilter,
    val context: Context,
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Cleared on the caller's thread, before the launched work starts.
        loading.value = null
        scope.launch {
            ActorRecord(updateInfo, repository, downloader, context)
        }
    }
}
