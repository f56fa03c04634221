/*
 * Coroutine body that runs RootLookupLambda for the file's source id and absolute path on the IO
 * dispatcher, then shows a task-started toast.
 */
package app.cloud.files

import android.widget.Toast
import app.aliyun.MediaFile
import app.library.scan.LibraryScanRepository
import app.library.scan.RootLookupLambda
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundTaskCoroutine(
    val file: MediaFile,
    val repository: LibraryScanRepository,
    val fragment: CloudStorageFileFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both values are read on the calling dispatcher before switching to IO.
        val sourceId = file.playerSource.id
        val absolutePath = file.absolutePath
        withContext(Dispatchers.IO) { RootLookupLambda(repository, sourceId, absolutePath)() }
        // The toast appears only after the IO work returns; an exception there propagates uncaught
        // and the toast is skipped.
        Toast.makeText(fragment.requireContext(), FeedbackUtils.getLocalizedString(R.string.cloud_task_started), Toast.LENGTH_SHORT)
            .show()
    }
}
