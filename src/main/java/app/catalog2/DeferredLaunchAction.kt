package app.catalog2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui.compose.MediaServerCardState
import app.home.pane.ServerListCallbacks

/** Function wrapper that starts an episode download or forwards a server card, chosen by [kind]. */
class DeferredLaunchAction(val kind: Int, val target: Any, val value: Any?) :
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val panel = target as SeasonDownloadPanel
                // For kind 0 the value must be a download id String; other kinds need a
                // MediaServerCardState.
                val downloadId = value as String
                // start runs in a coroutine on the activity's lifecycle scope, so it is cancelled
                // when the activity is destroyed.
                panel.activity.lifecycleScope.launch {
                    panel.downloadManager.startDownload(downloadId)
                }
            }
            else -> (target as ServerListCallbacks).refreshServer.invoke(value as MediaServerCardState)
        }
    }
}
