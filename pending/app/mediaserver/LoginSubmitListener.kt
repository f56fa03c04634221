/*
 * Handles clicks, with the integer kind picking the screen. Kind 0 reads the WebDAV form, checks
 * it and copies the values into the view model, then launches testAndSave in the view model's
 * scope. Any other kind toggles password visibility in the SMB view model and then asks the
 * activity to redraw the field.
 */
package app.mediaserver

import androidx.lifecycle.viewModelScope
import app.analytics.getLocalizedString
import kotlinx.coroutines.launch

class LoginSubmitListener(private val activity: androidx.appcompat.app.AppCompatActivity, private val kind: Int): android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (kind) {
            0 -> {
                activity as com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
                val alias = activity.binding.nameInput.text.toString().trim()
                val host = activity.binding.hostInput.text.toString().trim()
                val username = activity.binding.usernameInput.text.toString().trim()
                // The password is the only field that is not trimmed, so leading and trailing
                // spaces stay part of it.
                val password = activity.binding.passwordInput.text.toString()
                val portStr = activity.binding.portInput.text.toString().trim()
                val rawPath = activity.binding.pathInput.text.toString().trim()

                // Checks run in order: host, then username, then port. The first empty field shows
                // its toast and nothing is saved.
                when {
                    host.isEmpty() -> android.widget.Toast.makeText(activity, getLocalizedString(2131887662), android.widget.Toast.LENGTH_SHORT).show()
                    username.isEmpty() -> android.widget.Toast.makeText(activity, getLocalizedString(2131887663), android.widget.Toast.LENGTH_SHORT).show()
                    portStr.isEmpty() -> android.widget.Toast.makeText(activity, getLocalizedString(2131887661), android.widget.Toast.LENGTH_SHORT).show()
                    else -> {
                        // A non-numeric port shows its own toast and becomes null, so the range
                        // toast below is skipped.
                        val port = try {
                            portStr.toInt()
                        } catch (e: NumberFormatException) {
                            android.widget.Toast.makeText(activity, getLocalizedString(2131887747), android.widget.Toast.LENGTH_SHORT).show()
                            null
                        }
                        // "8080" passes; "0" or "70000" parse but fail the 1..65535 check and get
                        // the range toast.
                        if (port != null && port in 1..65535) {
                            // An empty alias falls back to "My WebDAV", and an empty path falls
                            // back to "/".
                            activity.viewModel.name = alias.ifEmpty { "My WebDAV" }
                            activity.viewModel.host = host
                            activity.viewModel.username = username
                            activity.viewModel.password = password
                            // The trimmed text is stored, not the parsed number, so "0080" is
                            // saved as typed.
                            activity.viewModel.port = portStr
                            activity.viewModel.path = rawPath.ifEmpty { "/" }

                            // The view model and the helper are read once, at click time, before
                            // the coroutine starts.
                            val vm = activity.viewModel
                            val helper = activity.helper
                            vm.viewModelScope.launch {
                                vm.testAndSave(helper)
                            }
                        } else if (port != null) {
                            android.widget.Toast.makeText(activity, getLocalizedString(2131887748), android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                // This branch assumes the activity is an SMB login screen; any other activity type
                // throws here.
                activity as com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
                activity.viewModel.togglePasswordVisibility()
                activity.updatePasswordVisibility()
            }
        }
    }
}
