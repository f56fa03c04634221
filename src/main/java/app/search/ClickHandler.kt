package app.search

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.getLocalizedString
import com.melrelio.app.R
import app.debug.ActivityAction
import com.melrelio.app.ui.home.search.SearchFragment
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import kotlinx.coroutines.launch

/**
 * kind 0 needs a SearchFragment, 1 an ActivityAction, and any other value an SolleTorActivity; a
 * mismatched target throws ClassCastException.
 */
class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as SearchFragment).submitSearch(target.queryText)
            1 -> (target as ActivityAction).invoke()
            else -> {
                val activity = target as SolleTorActivity
                val binding = activity.binding
                val port = binding.portInput.text.toString().trim()
                val username = binding.usernameInput.text.toString().trim()
                val password = binding.passwordInput.text.toString().trim()
                // Unlike the other fields, the server name is not trimmed.
                val advanced = binding.nameInput.text.toString()
                val host = binding.hostInput.text.toString().trim()
                val modeLabels = activity.typeLabels
                // "stream" only when the text equals the second label; anything else means
                // "originalFile".
                val mode = if (binding.playModeDropdown.text.toString() == modeLabels[1]) "stream" else "originalFile"
                val remember = binding.optionSwitch.isChecked
                // Checks run in order, username, password, then host, so only the first empty one
                // is reported; an empty port is not checked.
                if (username.isEmpty()) {
                    Toast.makeText(activity, app.analytics.getLocalizedString((R.string.alert_username_empty)), Toast.LENGTH_SHORT).show()
                } else if (password.isEmpty()) {
                    Toast.makeText(activity, getLocalizedString((R.string.alert_password_empty)), Toast.LENGTH_SHORT).show()
                } else if (host.isEmpty()) {
                    Toast.makeText(activity, app.analytics.getLocalizedString((R.string.alert_host_empty)), Toast.LENGTH_SHORT).show()
                } else {
                    // Login runs in the activity's lifecycle scope and is cancelled when the
                    // activity is destroyed.
                    activity.lifecycleScope.launch {
                        performSolleTor(activity, port, username, password, advanced, host, mode, remember)
                    }
                    return
                }
            }
        }
    }
}

/**
 * Connects the SolleTor form's server with the checked fields: the view model takes them as the
 * form's values and connects, updating the source being edited if there is one.
 */
private fun performSolleTor(
    activity: SolleTorActivity,
    port: String,
    username: String,
    password: String,
    name: String,
    host: String,
    mode: String,
    disableProxy: Boolean,
) {
    val viewModel = activity.viewModel
    viewModel.name = name
    viewModel.host = host
    viewModel.port = port
    viewModel.username = username
    viewModel.password = password
    viewModel.playMode = mode
    viewModel.optionEnabled = disableProxy
    viewModel.login(activity.serverType)
}
