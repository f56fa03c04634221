/*
 * Posts the service's download notification from the count of queued or downloading entities and
 * the first one's title, then shuts the foreground service down when none remain.
 */
package app.data.model

import android.app.NotificationManager
import android.app.Service.STOP_FOREGROUND_REMOVE
import android.content.Context
import com.melrelio.app.service.MediaDownloadForegroundService
import app.model.MediaDownloadEntity

internal class DownloadNotificationUpdater(private val service: MediaDownloadForegroundService) {
    fun update(items: List<MediaDownloadEntity>) {
        val active = items.filter { it.status == "downloading" || it.status == "queued" }
        val notification = service.buildNotification(active.size, active.firstOrNull()?.title)
        // Reusing id 10021 replaces the previous notification instead of stacking new ones.
        service.getSystemService(Context.NOTIFICATION_SERVICE)
            .let { it as NotificationManager }
            .notify(10021, notification)
        if (active.isEmpty()) {
            service.stopForeground(STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }
}
