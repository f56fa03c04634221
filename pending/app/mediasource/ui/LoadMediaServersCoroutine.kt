/*
 * Opens every media-server folder in the current list without navigating to it. The list is
 * filtered to MEDIA_SERVER folders, and each one is passed to openFolder on the AppDependencies
 * read once from the activity's lazyInitializer. If there are no such folders, nothing is opened.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.data.model.MediaFolder.FolderType
import app.media.model.AppDependencies
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

internal class LoadMediaServersCoroutine(
    private val activity: MediaSourceManageActivity,
    private val state: MutableState<List<MediaFolder>>,
) {
    fun load() {
        val servers = state.value
            .filter { f -> f.type == FolderType.MEDIA_SERVER }
        val deps: AppDependencies = activity.lazyInitializer.value
        servers
            .forEach { f -> deps.openFolder(f, autoNavigate = (false)) }
    }
}
