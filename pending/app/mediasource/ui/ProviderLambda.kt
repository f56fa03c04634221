/*
 * Supplies one of two values on demand, chosen by variant. Variant 0 returns the
 * MediaSourceService instance obtained through the detail activity's application. Any other
 * variant returns a text label for the network that the image loader's context currently uses.
 */
package app.mediasource.ui

import android.net.ConnectivityManager
import com.melrelio.app.service.MediaSourceService
import timing.ImageLoader
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity

class ProviderLambda(@JvmField val variant: Int, @JvmField val target: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        val target = this.target
        when (variant) {
            0 -> {
                val application = (target as MediaServerDetailActivity).application
                return MediaSourceService.getInstance(application)
            }
            else -> {
                val cm = (target as ImageLoader).context.getSystemService(ConnectivityManager::class.java)
                // A missing ConnectivityManager and the lack of an active network both leave this
                // null, which falls back to the offline label.
                val activeNetwork = cm?.activeNetwork
                // Identifies the current network, or "offline" when there is none
                return activeNetwork?.toString() ?: "offline"
            }
        }
    }
}
