/*
 * Loads a saved source by id, copies its name and connection settings from the session manager's
 * config into the view model, then fills the form inputs from the view model.
 */
package app.smb.login

import app.smb.SmbSessionManager
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity

suspend fun loadSource(activity: SmbLoginActivity, sourceId: String) {
    activity.insetsHelper = activity.viewModel.repository.dao.getSourceById(sourceId)

    // A null lookup result leaves the form untouched; if reading the config throws, the error is
    // posted and the inputs still get whatever the view model already held, such as "My SMB" and
    // "445".
    activity.insetsHelper?.let { source ->
        try {
            val sessionManager = SmbSessionManager(source)
            val config = sessionManager.config

            activity.viewModel.name = source.name ?: "My SMB"
            activity.viewModel.host = config.host
            activity.viewModel.username = config.username ?: ""
            activity.viewModel.password = config.password ?: ""
            activity.viewModel.domain = config.domain ?: ""
            activity.viewModel.port = config.port.toString()

        } catch (e: Exception) {
            activity.viewModel.errorLiveData.value = "Failed to load source configuration: ${e.message}"
        }

        activity.binding.nameInput.setText(activity.viewModel.name)
        activity.binding.hostInput.setText(activity.viewModel.host)
        activity.binding.usernameInput.setText(activity.viewModel.username)
        activity.binding.passwordInput.setText(activity.viewModel.password)
        activity.binding.domainInput.setText(activity.viewModel.domain)
        activity.binding.portInput.setText(activity.viewModel.port)
        activity.updatePasswordVisibility()
    }
}
