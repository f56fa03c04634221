package app.mediasource.ui

import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.launch

private class MediaSourceItemClickReference(
    private val receiver: MediaSourceManageActivity,
) : (MediaServerCardState) -> Unit {
    override fun invoke(v: MediaServerCardState) {
        val clicked = v
        // A card backed by a folder opens it; otherwise the source setup is started.
        val folder = clicked.folder
        if (folder != null) {
            (receiver.lazyInitializer.value).openFolder(folder, autoNavigate = (true))
        } else {
            // openSourceSetup runs in the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed.
            receiver.lifecycleScope.launch { receiver.openSourceSetup() }
        }
    }
}
