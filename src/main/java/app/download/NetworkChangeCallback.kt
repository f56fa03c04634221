/*
 * Launches the owner's sync in the owner's scope whenever a network becomes available or its
 * capabilities change.
 */
package app.download

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.launch

/**
 * 网络状态变化回调
 * 当有网络可用或能力变化时，在 owner 的 scope 中启动 SyncCoroutine
 */
class NetworkChangeCallback(private val owner: MediaDownloadManager) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // syncAll() is called here, on the callback thread, and the block it returns is what runs
        // in the scope.
        owner.scope.launch(block = owner.syncAll())
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        owner.scope.launch(block = owner.syncAll())
    }
}
