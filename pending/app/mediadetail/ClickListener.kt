/*
 * Handles taps for two unrelated uses chosen by kind. Kind 0 treats item as an episode picker
 * entry and hands it to its adapter's onItemClick callback. Any other kind treats item as the
 * library activity and handler as a library entry, and opens the login screen that matches the
 * entry's key.
 */
package app.mediadetail

import android.view.View

internal class ClickListener(
    private val kind: Int,
    private val item: Any,
    private val handler: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val ep = item as EpisodeDownloadPickerItem
                // Taps on entries that are neither downloadable nor tracked are ignored. If item
                // or handler does not match the cast for its kind, a ClassCastException is thrown.
                if (ep.isDownloadable() || ep.isDownloadTracked()) (
                    handler as EpisodeDownloadPickerAdapter
                    ).onItemClick.invoke(ep)
            }
            else -> {
                val host = item as com.melrelio.app.ui.home.library.MelreLioLibraryActivity
                val key = (handler as app.library.ui.LibraryEntry).key
                // Each known key maps to its own login activity. An unknown key gives null, so the
                // tap does nothing.
                val intent: android.content.Intent? = when (key) {
                    "aliyun" -> android.content.Intent(host, com.melrelio.app.ui.aliyun.GarroFenLoginActivity::class.java)
                    "baidu" -> android.content.Intent(host, com.melrelio.app.ui.baidu.BaiduPanLoginActivity::class.java)
                    "115" -> android.content.Intent(host, com.melrelio.app.ui.yun115.Yun115LoginActivity::class.java)
                    "evvanor" -> android.content.Intent(host, com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity::class.java)
                    "smb" -> android.content.Intent(host, com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity::class.java)
                    "webdav" -> android.content.Intent(host, com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity::class.java)
                    else -> null
                }
                if (intent != null) host.startActivity(intent)
            }
        }
    }
}
