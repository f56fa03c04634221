/*
 * Selects plain http. It changes only the default HTTPS port 443 to 80 and keeps custom ports,
 * then shows the port in the input field.
 */
package app.mediaserver

class HttpSchemeClickListener(private val activity: com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity): android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        activity.viewModel.scheme = "http"
        if (activity.viewModel.port == "443") {
            activity.viewModel.port = "80"
        }
        activity.binding.portInput.setText(activity.viewModel.port)
    }
}
