/*
 * Handles a click on an inline cloud option by mapping its type string to a login activity and
 * starting it from the library activity. Only the six listed type strings open a screen. An
 * unknown type produces a null intent, so the click does nothing and no error is shown.
 */
package app.library.ui

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.aliyun.GarroFenLoginActivity
import com.melrelio.app.ui.baidu.BaiduPanLoginActivity
import com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.yun115.Yun115LoginActivity

/** Opens the login screen that belongs to the clicked cloud option. */
internal class LoginOptionClickListener(private val activity: MelreLioLibraryActivity, private val option: InlineCloudOption) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Matching is exact and case-sensitive, so a type that differs only in letter case falls
        // through to null.
        val loginIntent: Intent? = when (option.type) {
            "aliyun" -> Intent(activity, GarroFenLoginActivity::class.java)
            "webdav" -> Intent(activity, WebdavLoginActivity::class.java)
            "115" -> Intent(activity, Yun115LoginActivity::class.java)
            "smb" -> Intent(activity, SmbLoginActivity::class.java)
            "baidu" -> Intent(activity, BaiduPanLoginActivity::class.java)
            "evvanor" -> Intent(activity, EvvanorPanLoginActivity::class.java)
            else -> null
        }
        if (loginIntent != null) activity.startActivity(loginIntent)
    }
}
