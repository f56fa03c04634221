/*
 * Handles the login button. It reads the form fields, rejects a missing host, username or port
 * with a toast, and then starts a login that uses the values it read and the activity's current
 * helper. The password is the only text field that is not trimmed.
 */
package app.login2

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import kotlinx.coroutines.launch

class LoginClickListener(private val activity: SolleTorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val name = activity.binding.nameInput.text.toString().trim()
        val host = activity.binding.hostInput.text.toString().trim()
        val username = activity.binding.usernameInput.text.toString().trim()
        val password = activity.binding.passwordInput.text.toString()
        val port = activity.binding.portInput.text.toString().trim()
        // Only an exact match with the second playback label selects stream. Any other text,
        // including an empty field, maps to originalFile.
        val playbackPreference = when {
            activity.binding.playbackPreferenceInput.text.toString() == activity.playbackLabels.get(1) -> "stream"
            else -> "originalFile"
        }
        val disableProxy = activity.binding.disableProxyToggle.isChecked

        // The checks run in order, so only the first missing field is reported.
        when {
            host.isEmpty() -> {
                Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.plexHostError), Toast.LENGTH_SHORT).show()
                return
            }
            username.isEmpty() -> {
                Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.DummytextUsername), Toast.LENGTH_SHORT).show()
                return
            }
            port.isEmpty() -> {
                Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.plexPortError), Toast.LENGTH_SHORT).show()
                return
            }
        }

        activity.lifecycleScope.launch {
            val vm = activity.viewModel
            val loginCoroutine = LoginCoroutine(
                activity.serverType,
                vm,
                host,
                port,
                disableProxy,
                playbackPreference,
                username,
                password,
                activity.helper,
                name
            )
            // The login runs in viewModelScope, not in the lifecycle scope that launched it, so
            // destroying the activity does not cancel it.
            vm.viewModelScope.launch { loginCoroutine.run() }
        }
    }
}
