/*
 * Starts and stops the SMB proxy service and opens URIs in whatever app handles them. Start and
 * stop both catch and log every exception, so callers never see a failure. Stopping escalates in
 * up to three steps: an action_stop intent, a direct stopService call and, when that reports
 * nothing stopped, a direct server shutdown through SmbProxyManager.
 */
package app.analytics

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.smb.SmbProxyManager
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.utils.HMLog

object SmbProxyLauncher {

    fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK is required when the context is not an Activity, such as an application
            // context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startSmbProxyService(context: Context) {
        try {
            val intent = Intent(context, SmbProxyService::class.java)
            // startService can throw, for example when the app may not start services in its
            // current state, and the catch below only logs it.
            context.startService(intent)
            HMLog.d("SmbProxyService", "SMB Proxy Service start requested in separate process")
        } catch (e: Exception) {
            HMLog.e("SmbProxyService", "Failed to start SMB Proxy Service", e)
        }
    }

    fun stopSmbProxyService(context: PlayerActivity) {
        try {
            val stopIntent = Intent(context, SmbProxyService::class.java).apply {
                action = "action_stop"
            }
            // Delivers action_stop as a start command; how the service reacts to it is left to the
            // service itself.
            context.startService(stopIntent)

            // Also try to stop the service directly
            val serviceStopped = context.stopService(
                Intent(
                    context,
                    SmbProxyService::class.java
                )
            )
            HMLog.d("SmbProxyService", "SMB Proxy Service stop requested, result: $serviceStopped")

            // Force stop the proxy server directly if service stop failed
            if (!serviceStopped) {
                HMLog.w("SmbProxyService", "Service stop failed, forcing proxy server shutdown")
                try {
                    SmbProxyManager.getInstance().stopServer()
                } catch (e: Exception) {
                    HMLog.e("SmbProxyService", "Failed to force stop proxy server", e)
                }
            }
        } catch (e: Exception) {
            HMLog.e("SmbProxyService", "Failed to stop SMB Proxy Service", e)
        }
    }
}
