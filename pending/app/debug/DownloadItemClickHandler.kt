/*
 * Opens a finished download in the player, or marks it failed when its file is incomplete. The
 * activity's downloadManager checks completeness and supplies the local file. That path and an
 * optional remote link are packed into a DownloadedMediaFile, which an Intent carries to
 * PlayerActivity.
 */
package app.debug

import android.content.Intent
import android.widget.Toast
import app.model.MediaDownloadEntity
import app.download.DownloadedMediaFile
import app.download.DownloadedServerLink
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.player.PlayerActivity

class DownloadItemClickHandler(
    val receiver: DownloadManagementActivity
) : (MediaDownloadEntity) -> Unit {
    override fun invoke(item: MediaDownloadEntity) {
        val downloadManagementActivity = receiver
        val downloadManager = downloadManagementActivity.downloadManager
        // An incomplete file never opens the player: the toast is shown and the view model marks
        // the item's id as failed.
        if (!downloadManager.isFileComplete(item)) {
            Toast.makeText(downloadManagementActivity, 2131886465, 0).show()
            downloadManagementActivity.viewModel.markFailed(item.id)
        } else {
            val localFile = downloadManager.getRecordFile(item).absolutePath
            val supported = DownloadedServerLink.STREAMABLE_PLAYER_SOURCE_IDS.contains(item.kind)
            // A remote source is attached only for supported kinds with non-blank urls
            val source = if (!supported) {
                null
            } else {
                val remoteUrl = item.remoteUrl
                if (remoteUrl != null && !remoteUrl.isBlank()) {
                    // Example: a supported kind with remoteUrl set, fallbackUrl null and originUrl
                    // set gets a link from remoteUrl and originUrl; if both are null or blank,
                    // source stays null.
                    val fallbackUrl = item.fallbackUrl ?: item.originUrl
                    if (fallbackUrl != null && !fallbackUrl.isBlank()) {
                        DownloadedServerLink(remoteUrl, fallbackUrl)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            val name = item.title
            val mediaFile = DownloadedMediaFile(item.id, name, localFile, source)
            val intent = Intent(downloadManagementActivity, PlayerActivity::class.java).apply {
                putExtra("extra_media_file", mediaFile)
                // The title extra is added only when non-null, while the media file carries the
                // title either way.
                if (name != null) {
                    putExtra("extra_title", name)
                }
            }
            downloadManagementActivity.startActivity(intent)
        }
    }
}
