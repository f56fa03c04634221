/*
 * Maps a cloud platform key to its login screen and starts that screen from the fragment.
 */
package app.cloud.files

import android.content.Intent
import app.emby.IntentFactory
import com.melrelio.app.ui.aliyun.GarroFenLoginActivity
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.yun115.Yun115LoginActivity

class CloudLoginRouter(private val receiver: CloudStorageFragment) : (String) -> Unit {
    override fun invoke(platform: String) {
        val context = receiver.requireContext()
        // These keys match the source types that CloudSourceCollector keeps; any other key opens
        // the library screen instead.
        val intent = when (platform) {
            "aliyun" -> Intent(context, GarroFenLoginActivity::class.java)
            "webdav" -> Intent(context, WebdavLoginActivity::class.java)
            "115" -> Intent(context, Yun115LoginActivity::class.java)
            "smb" -> Intent(context, SmbLoginActivity::class.java)
            "baidu" -> Intent(context, BaiduPanLoginActivity::class.java)
            "evvanor" -> Intent(context, EvvanorPanLoginActivity::class.java)
            else -> IntentFactory.libraryIntent(context)
        }
        receiver.startActivity(intent)
    }
}
