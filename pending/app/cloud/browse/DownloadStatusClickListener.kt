/*
 * Routes a tap on a download's status to the adapter: pause while downloading, play when
 * completed, and resume for any other status string.
 */
package app.cloud.browse

import app.model.MediaDownloadEntity
import android.view.View

class DownloadStatusClickListener(
    private val item: MediaDownloadEntity,
    private val actions: DownloadAdapter
) : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (item.status) {
            "downloading" -> actions.onPause(item)
            "completed" -> actions.onPlay(item)
            else -> actions.onResume(item)
        }
    }
}
