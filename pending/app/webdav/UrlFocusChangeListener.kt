package app.webdav

import android.view.View
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import java.util.Locale

class UrlFocusChangeListener(private val activity: WebdavLoginActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val host = activity.binding.host.text.toString().lowercase(Locale.ROOT)
            if (host.startsWith("https://")) {
                activity.viewModel.scheme = "https"
                // This overwrites any custom port, so 8443 becomes 443.
                activity.viewModel.port = "443"
                activity.updateSchemeSelection()
                activity.binding.port.setText(activity.viewModel.port)
            }
        } else {
            val scope = WebdavLoginActivity.UNSET_SCHEME_CODE
        }
    }
}
