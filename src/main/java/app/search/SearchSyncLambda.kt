/*
 * Wraps openCloudFile for a given file and context as a parameterless suspend action.
 */
package app.search

import android.content.Context
import app.browse.model.CloudFile

class SearchSyncLambda(
    private val file: CloudFile,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        openCloudFile(context, file)
    }
}
