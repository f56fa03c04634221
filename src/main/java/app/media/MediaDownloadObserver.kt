/*
 * Keeps the download foreground service's notification in step with the download list and shuts
 * the service down once nothing is active. observe collects the manager's download flow; for each
 * list it counts entries whose status is downloading or queued, rebuilds the notification with
 * that count and the first active name, and posts it.
 */
package app.media

import android.app.NotificationManager
import android.app.Service
import app.download.MediaDownloadManager
import app.model.MediaDownloadEntity
import com.melrelio.app.service.MediaDownloadForegroundService
import kotlinx.coroutines.flow.collectLatest

class MediaDownloadObserver(private val service: MediaDownloadForegroundService) {

    suspend fun observe() {
        val context = this.service.applicationContext
        val manager = MediaDownloadManager.getInstance(context)
        // Re-emits the download list whenever the media_downloads table changes
        val flow = manager.observeDownloads()
        // collectLatest cancels handling of an older list when a newer one arrives, so only the
        // latest state is acted on.
        flow.collectLatest { value ->
            val downloads = value as List<*>
            val activeDownloads = downloads.filter {
                val download = it as MediaDownloadEntity
                download.status == "downloading" || download.status == "queued"
            }
            val activeCount = activeDownloads.size
            val latestDownload = activeDownloads.firstOrNull() as MediaDownloadEntity?
            val notification = this@MediaDownloadObserver.service.buildNotification(activeCount, latestDownload?.name)
            val notificationManager = this@MediaDownloadObserver.service.getSystemService("notification") as NotificationManager
            // Posting under the same fixed id replaces the earlier notification instead of adding
            // another.
            notificationManager.notify(NOTIFICATION_ID, notification)
            // With nothing active, the service leaves the foreground, removing its notification,
            // and stops itself.
            if (activeDownloads.isEmpty()) {
                this@MediaDownloadObserver.service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                this@MediaDownloadObserver.service.stopSelf()
            }
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 10021
    }
}
