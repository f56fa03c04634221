/*
 * This foreground service keeps a low-importance notification up while a MediaDownloadObserver
 * runs in a main-thread coroutine. onCreate creates the channel, enters the foreground with the
 * idle notification and only then launches the observer. onDestroy cancels that observer job.
 * buildNotification turns an active count and an optional title into the notification text.
 */
package com.melrelio.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.media.MediaDownloadObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MediaDownloadForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "media_downloads"
        private const val NOTIFICATION_ID = 10021
        /**
         * Counts at or below this value are shown as having no downloads and make the notification
         * dismissible.
         */
        private const val IDLE_STATE = 0
    }

    /**
     * The coroutine uses Dispatchers.Main, so observe runs on the main thread unless it switches
     * dispatchers itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before startForeground posts a notification on it.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    getString(com.melrelio.app.R.string.media_download_notification_title),
                    NotificationManager.IMPORTANCE_LOW,
                )
            )
        }
        // The idle notification is posted before the observer starts, so the service is already in
        // the foreground when work begins.
        startForeground(NOTIFICATION_ID, buildNotification(IDLE_STATE, null))
        job = scope.launch { MediaDownloadObserver(this@MediaDownloadForegroundService).observe() }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the incoming intent
     * is ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancelling the job stops the observer coroutine before the service is torn down.
        job?.cancel()
        super.onDestroy()
    }

    fun buildNotification(activeModelId: Int, modelTitle: String?): Notification {

        // Example: 0 gives the no-downloads text, 1 with the title "Clip" gives the single text,
        // and 1 with a blank title or 3 gives the multiple text with that count.
        val progressLabel = if (activeModelId <= IDLE_STATE) {
            getString(com.melrelio.app.R.string.media_download_notification_no_downloads)
        } else if (activeModelId == 1 && !modelTitle.isNullOrBlank()) {
            getString(com.melrelio.app.R.string.media_download_notification_single, modelTitle)
        } else {
            getString(com.melrelio.app.R.string.media_download_notification_multiple, activeModelId)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(com.melrelio.app.R.drawable.ic_banner)
            .setContentTitle(getString(com.melrelio.app.R.string.media_download_notification_title))
            .setContentText(progressLabel)
            .setOngoing(activeModelId > IDLE_STATE)
            .setOnlyAlertOnce(true)
            .build()
    }
}
