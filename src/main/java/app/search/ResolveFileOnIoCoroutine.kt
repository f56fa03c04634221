package app.search

import android.content.Context
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope

/** Finds the folder that holds a search hit, for the file browser to open on; run on the IO dispatcher. */
class ResolveFileOnIoCoroutine(
    private val file: CloudFile,
    private val context: Context
) : suspend (CoroutineScope) -> CloudFile {
    override suspend fun invoke(scope: CoroutineScope): CloudFile = file.resolveFile(context)
}
