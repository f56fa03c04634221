/*
 * Loads a stored source by id, copies its WebDAV settings into the login view model with defaults
 * for missing fields, then fills the activity's input fields from the view model. The source is
 * stored on the activity as helper even when it is null, and a null source leaves both the view
 * model and the form untouched.
 */
package app.mediaserver

import app.webdav.WebDavClient
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity

class LoadConfigTask(
    private val activity: WebdavLoginActivity,
    private val sourceId: String,
) {
    suspend fun run() {
        val viewModel = activity.viewModel
        val source = viewModel.loadSource(sourceId)
        activity.helper = source

        if (source != null) {
            try {
                // If the config cannot be read, the error is posted and the form below is still
                // filled from whatever the view model already held.
                val config = WebDavClient(source).config
                viewModel.name = source.name ?: "My WebDAV"
                viewModel.host = config.host
                viewModel.port = config.port ?: "80"
                viewModel.scheme = config.scheme
                viewModel.username = config.username ?: ""
                viewModel.password = config.password ?: ""
                viewModel.basePath = config.basePath ?: "/dav"
            } catch (e: Exception) {
                viewModel.error.setValue("Failed to load WebDAV configuration: ${e.message}")
            }

            activity.binding.nameInput.setText(activity.viewModel.name)
            activity.binding.hostInput.setText(activity.viewModel.host)
            activity.binding.usernameInput.setText(activity.viewModel.username)
            activity.binding.passwordInput.setText(activity.viewModel.password)
            activity.binding.portInput.setText(activity.viewModel.port)
            activity.binding.basePathInput.setText(activity.viewModel.basePath)
            activity.updateSchemeSelection()
            activity.updatePasswordVisibility()
        }
    }
}
