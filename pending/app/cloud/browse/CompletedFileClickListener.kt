/*
 * Plays a tapped download through the adapter only when its status equals completed; any other
 * status ignores the tap.
 */
package app.cloud.browse

import app.model.MediaDownloadEntity
import android.view.View

class CompletedFileClickListener(
    private val item: MediaDownloadEntity,
    private val actions: DownloadAdapter
) : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        if (item.status == "completed") {
            actions.onPlay(item)
        }
    }
}
