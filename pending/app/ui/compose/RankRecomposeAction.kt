/*
 * Three no-argument callbacks share one class, picked by kind: finishing the held
 * MediaSourceManageActivity, passing a held PluginGeneratedSerialDescriptor to its static b, or
 * opening DownloadManagementActivity from StorageManagementActivity.
 */
package app.ui.compose

import android.content.Intent
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.home.settings.StorageManagementActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class RankRecomposeAction(private val kind: Int, private val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val self = target
        when (kind) {
            0 -> return (self as MediaSourceManageActivity).finish()
            1 -> return PluginGeneratedSerialDescriptor.b(self as PluginGeneratedSerialDescriptor)
            else -> {
                val activity = self as StorageManagementActivity
                // The held activity serves as the Intent's context, so the new screen starts on
                // top of it.
                return activity.startActivity(Intent(activity, DownloadManagementActivity::class.java))
            }
        }
    }
}
