/*
 * Loads the stored WebDAV source for sourceId through the view model and keeps it on the activity.
 * When a source exists, its client config is copied into the view model fields with fallbacks.
 * Those fields are then pushed into the form views, and the scheme and password widgets are
 * refreshed. When no source is found, the form is left untouched.
 */
package app.webdav

import app.logging.WebdavClient
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity

class LoadConfigCoroutine(
    private val activity: WebdavLoginActivity,
    private val sourceId: String?
) {
    suspend operator fun invoke() {
        val scope = WebdavLoginActivity.UNSET_SCHEME_CODE
        // The source is stored on the activity, where ConnectingStateHandler and
        // SaveConfigClickListener read it later.
        activity.insetsHelper = activity.viewModel.loadConfig(sourceId)
        val source = activity.insetsHelper
        if (source != null) {
            try {
                val client = WebdavClient(source)
                val config = client.config
                activity.viewModel.displayName = source.name ?: "My WebDAV"
                activity.viewModel.host = config.host()
                // Missing values fall back to fixed defaults: port "80", empty username and
                // password, and base path "/dav".
                activity.viewModel.port = config.port() ?: "80"
                activity.viewModel.scheme = config.scheme()
                activity.viewModel.username = config.username() ?: ""
                activity.viewModel.password = config.password() ?: ""
                activity.viewModel.basePath = config.basePath() ?: "/dav"
            } catch (error: Exception) {
                // Fields assigned before the throw keep their new values and the rest keep their
                // old ones; the form is still filled below either way.
                activity.viewModel.errorState.setValue("Failed to load WebDAV configuration: ${error.message}")
            }
            activity.binding.displayName.setText(activity.viewModel.displayName)
            activity.binding.host.setText(activity.viewModel.host)
            activity.binding.username.setText(activity.viewModel.username)
            activity.binding.password.setText(activity.viewModel.password)
            activity.binding.port.setText(activity.viewModel.port)
            activity.binding.basePath.setText(activity.viewModel.basePath)
            activity.updateSchemeSelection()
            activity.updatePasswordVisibility()
        }
    }
}
