/*
 * Switches the form to https and mirrors the resulting port into the port field.
 */
package app.webdav

import android.view.View
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity

class HttpsSchemeClickListener(private val activity: WebdavLoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val scope = WebdavLoginActivity.UNSET_SCHEME_CODE
        activity.viewModel.scheme = "https"
        // Only the http default is swapped, so 80 becomes 443 while a custom port such as 8080 is
        // kept.
        if (activity.viewModel.port == "80") {
            activity.viewModel.port = "443"
        }
        activity.binding.port.setText(activity.viewModel.port)
    }
}
