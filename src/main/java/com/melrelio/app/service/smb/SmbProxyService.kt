/*
 * Keeps the shared SMB HTTP proxy running while this Android service is alive. It starts the proxy
 * on creation and on each start command, and stops it on destruction or when an action_stop intent
 * arrives. The proxy itself comes from SmbHttpProxyServer.getInstance(). Start failures are only
 * logged, so the service can stay up with no proxy running.
 */
package com.melrelio.app.service.smb

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.melrelio.app.utils.HMLog

/**
 * Service that runs the SMB HTTP proxy server.
 */
class SmbProxyService : Service() {
    /**
     * Null until startProxyServer runs and again after stopProxyServer; onStartCommand checks it
     * to decide whether to start again.
     */
    private var proxyServer: SmbHttpProxyServer? = null

    /**
     * Binding returns null, so callers can start and stop this service but not bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        HMLog.d("SmbProxyService", "SMB Proxy Service created in process: ${android.os.Process.myPid()}")
        startProxyServer()
    }

    override fun onDestroy() {
        HMLog.d("SmbProxyService", "SMB Proxy Service destroyed")
        stopProxyServer()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        HMLog.d("SmbProxyService", "SMB Proxy Service start command received with action: ${intent?.action}")

        // Handle stop action
        if (intent?.action == "action_stop") {
            HMLog.d("SmbProxyService", "Received stop action, stopping service")
            // After stopSelf the system calls onDestroy, which stops the proxy.
            stopSelf()
            return START_NOT_STICKY
        }

        // Start the proxy server if not already running
        if (proxyServer == null || !proxyServer!!.isAlive) {
            startProxyServer()
        }

        // Return START_NOT_STICKY to prevent automatic restart
        return START_NOT_STICKY
    }

    /**
     * Start the SMB HTTP Proxy Server
     */
    private fun startProxyServer() {
        try {
            proxyServer = SmbHttpProxyServer.getInstance()
            proxyServer!!.let { proxy ->
                if (!proxy.isAlive) {
                    // isAlive is checked first so that a singleton already started by an earlier
                    // command is not started twice.
                    proxy.startServer()
                    HMLog.i("SmbProxyService", "SMB HTTP Proxy Server started successfully")
                } else {
                    HMLog.d("SmbProxyService", "SMB HTTP Proxy Server already running")
                }
            }
        } catch (e: Exception) {
            HMLog.e("SmbProxyService", "Failed to start SMB HTTP Proxy Server", e)
        }
    }

    /**
     * Stop the SMB HTTP Proxy Server
     */
    private fun stopProxyServer() {
        try {
            proxyServer?.let { proxy ->
                if (proxy.isAlive) {
                    proxy.stopServer()
                    HMLog.i("SmbProxyService", "SMB HTTP Proxy Server stopped")
                }
            }
            // Cleared even when the proxy was not alive, so the next start fetches the instance
            // again.
            proxyServer = null
        } catch (e: Exception) {
            HMLog.e("SmbProxyService", "Error stopping SMB HTTP Proxy Server", e)
        }
    }

    companion object {
        /** Starts this service, and with it the proxy, before an SMB file is played. */
        fun start(context: android.content.Context) = app.smb.SmbProxyServiceController.startProxyService(context)

        /**
         * Both aliases below behave exactly like start.
         */
        fun startProxyService(context: android.content.Context) = start(context)

        fun ensureStarted(context: android.content.Context) = start(context)
    }
}
