/*
 * Foreground service that drives a Plex PIN login. A start intent carrying a pin id and code
 * clears earlier pending state, shows an ongoing notification and launches PlexTokenPoller on an
 * IO scope. completeLogin stores the token on the PlexApiClient, records "success" in the
 * plex_login_state preferences, broadcasts the token within this package and stops the service.
 * loginJob holds at most one poll at a time. cancelLogin cancels that poll, and onDestroy also
 * cancels the whole scope.
 */
package com.melrelio.app.service

import app.data.model.PlexTokenPoller
import app.data.model.clearPendingLogin
import app.data.model.ServiceBinder
import app.plex.PlexApiClient
import app.plex.PlexPin

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.melrelio.app.R
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.utils.HMLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlexLoginService : Service() {

    private val binder = ServiceBinder()
    /**
     * The SupervisorJob keeps the scope alive when one child coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var loginJob: Job? = null
    /**
     * Assigned in onCreate; reading it earlier, from completeLogin for example, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var plexClient: PlexApiClient

    companion object {
        private const val EXTRA_PIN_ID = "extra_pin_id"
        private const val EXTRA_PIN_CODE = "extra_pin_code"
        const val NO_FLAGS = 0

        internal fun completeLogin(service: PlexLoginService, token: String) {
            HMLog.d("PlexLoginService", "Login successful")
            // A failure to cache the token is only logged. The state save and the broadcast still
            // run.
            runCatching { PlexApiClient.setAccessToken(service.plexClient, token) }
                .onFailure { HMLog.w("PlexLoginService", "Failed to cache Plex token locally", it) }
            savePendingState(service, "success", token)
            // setPackage limits delivery to receivers inside this app, since the token travels in
            // the extra.
            service.sendBroadcast(Intent("com.melrelio.app.PLEX_LOGIN_SUCCESS").apply {
                setPackage(service.packageName)
                putExtra("extra_access_token", token)
            })
            service.cancelLogin()
            service.stopSelf()
        }

        internal fun savePendingState(
            service: PlexLoginService,
            status: String,
            accessToken: String? = null,
        ) {
            // Passing null to putString removes that key. With the default accessToken, the token
            // key is cleared too, and pending_error is always cleared. apply writes
            // asynchronously.
            service.getSharedPreferences("plex_login_state", Context.MODE_PRIVATE)
                .edit()
                .putString("pending_status", status)
                .putString("pending_access_token", accessToken)
                .putString("pending_error", null)
                .apply()
        }
    }

    override fun onCreate() {
        super.onCreate()
        plexClient = PlexApiClient.getInstance(this)
        createNotificationChannel()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        super.onDestroy()
        cancelLogin()
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "action_start_login" -> {
                // -1 marks a missing pin id. When either extra is missing, the service returns
                // before clearing state or going foreground.
                val pinId = intent.getLongExtra(EXTRA_PIN_ID, -1L)
                val pinCode = intent.getStringExtra(EXTRA_PIN_CODE) ?: return START_NOT_STICKY
                if (pinId == -1L) return START_NOT_STICKY
                clearPendingLogin(this)
                val pin = PlexPin(pinId, pinCode)
                startForeground(1001, buildForegroundNotification("Waiting for Plex login..."))
                // Cancelling first means a repeated start replaces the earlier poll instead of
                // running two.
                cancelLogin()
                loginJob = scope.launch {
                    // Polls until a token arrives (completeLogin) or the attempts run out (timeout).
                    PlexTokenPoller(this@PlexLoginService, pin).run()
                }
            }
            "action_stop_login" -> {
                cancelLogin()
                stopSelf()
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service, and
        // any poll in progress is lost.
        return START_NOT_STICKY
    }

    internal fun buildForegroundNotification(text: String): Notification =
        NotificationCompat.Builder(this, "plex_login_channel")
            .setContentTitle("Plex Login")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_refresh)
            .setContentIntent(
                PendingIntent.getActivity(
                    this, NO_FLAGS, Intent(this, MediaSourceManageActivity::class.java).apply {
                        // CLEAR_TASK together with NEW_TASK starts MediaSourceManageActivity in a
                        // freshly cleared task.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

    internal fun cancelLogin() {
        loginJob?.cancel()
        loginJob = null
    }

    /**
     * The channel id must match the one in buildForegroundNotification. The channel is created in
     * onCreate, before any startForeground call.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            "plex_login_channel",
            "Plex Login",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Plex login authentication in progress"
            setShowBadge(false)
        }
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
