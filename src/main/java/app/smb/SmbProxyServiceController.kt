/*
 * Starts and stops SmbProxyService through intents. Stopping sends an "action_stop" intent, then
 * calls stopService. When stopService reports false, it stops the proxy server obtained through
 * SmbHttpProxyServer2.connectionPool directly. Failures are logged and not thrown to the caller.
 */
package app.smb

import android.content.Context
import android.content.Intent
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.utils.HMLog

object SmbProxyServiceController {

    /**
     * Any exception from startService is logged and swallowed, so the caller gets no signal that
     * the start failed.
     */
    fun startProxyService(context: Context) {
        try {
            val proxyServiceIntent = Intent(context, SmbProxyService::class.java)
            context.startService(proxyServiceIntent)
            HMLog.d("SmbProxyService", "SMB Proxy Service start requested in separate process")
        } catch (e: Exception) {
            HMLog.e("SmbProxyService" , "Failed to start SMB Proxy Service", e)
        }
    }

    fun stopProxyService(context: PlayerActivity) {
        try {
            // Send stop intent first
            val stopIntent = Intent(context, SmbProxyService::class.java).apply {
                action = "action_stop"
            }
            context.startService(stopIntent)

            // Then try to stop the service directly
            val serviceIntent = Intent(context, SmbProxyService::class.java)
            val result = context.stopService(serviceIntent)
            HMLog.d("SmbProxyService", "SMB Proxy Service stop requested, result: $result")

            // If service stop failed, try to stop the server directly
            if (!result) {
                HMLog.w("SmbProxyService", "Service stop failed, forcing proxy server shutdown")
                try {
                    SmbHttpProxyServer2.connectionPool.getServer().stopServer()
                } catch (e: Exception) {
                    HMLog.e("SmbProxyService", "Failed to force stop proxy server", e)
                }
            }
        } catch (e: Exception) {
            HMLog.e("SmbProxyService", "Failed to stop SMB Proxy Service", e)
        }
    }

}
