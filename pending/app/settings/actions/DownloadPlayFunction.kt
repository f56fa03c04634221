/*
 * Plays a downloaded item. Items the download manager reports as unplayable get a toast and a
 * playback error. Other items open PlayerActivity with a DownloadMediaFile that carries the local
 * file path and optional track info.
 */
package app.settings.actions

import android.content.Intent
import android.widget.Toast
import app.model.MediaDownloadEntity
import app.service.download.DownloadMediaFile
import app.service.download.DownloadTrackInfo
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.player.PlayerActivity

internal class DownloadPlayFunction(
    receiver: DownloadManagementActivity
): Function1<MediaDownloadEntity, Unit> { private var activity: DownloadManagementActivity = receiver
override fun invoke(p1: MediaDownloadEntity) {
    val sourceId = p1.id
    // The error is recorded against the item's id, and nothing is launched.
    if (!activity.downloadManager.isPlayable(p1)) {
        Toast.makeText(activity, R.string.download_missing_play, Toast.LENGTH_SHORT).show()
        activity.viewModel.showPlaybackError(sourceId)
        return
    }
    // Track info is built only for supported MIME types with a non-blank label and a non-blank
    // language. trackFallback takes priority over fallbackLabel; otherwise track stays null.
    val track = p1.takeIf { it.mimeType in DownloadTrackInfo.supportedTypes }?.let {
        val title = it.trackLabel?.takeIf(String::isNotBlank)
        val language = (it.trackFallback ?: it.fallbackLabel)?.takeIf(String::isNotBlank)
        if (title != null && language != null) {
            DownloadTrackInfo(title, language)
        } else {
            null
        }
    }
    // extra_title is added only when the title is non-null, so the player must cope with its
    // absence.
    activity.startActivity(
        Intent(activity, PlayerActivity::class.java)
            .putExtra(
                "extra_media_file",
                DownloadMediaFile(
                    sourceId,
                    p1.title,
                    activity.downloadManager.fileFor(p1).absolutePath,
                    track
                )
            )
            .apply { p1.title?.let { putExtra("extra_title", it) } }
    )
}
}
