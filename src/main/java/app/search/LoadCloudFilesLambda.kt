/*
 * Opens the cloud storage file screen for a file. The extra argument is first resolved on the IO
 * dispatcher, and the screen starts only after that work returns.
 */
package app.search

import android.content.Context
import app.browse.model.CloudFile
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCloudFilesLambda(
    private val file: CloudFile,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        CloudStorageFileActivity.start(
            context,
            file.playerSource,
            withContext(Dispatchers.IO, ResolveFileOnIoCoroutine(file, context))
        )
    }
}
