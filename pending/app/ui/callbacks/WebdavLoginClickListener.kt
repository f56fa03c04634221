/*
 * Reads the WebDAV login form when the submit view is clicked and checks it before anything is
 * stored. The host, username and port checks run in that order, and only the first failure is
 * shown as a short Toast. A valid form is copied into the activity's view model, and the save is
 * then launched on that view model's scope.
 */
package app.ui.callbacks

import app.analytics.StringResources
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope

import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import kotlinx.coroutines.launch

/**
 * Validates the WebDAV login form and, if it is valid, stores it in the view model and saves it.
 */
class WebdavLoginClickListener(
    @JvmField val activity: WebdavLoginActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = this.activity
        // Every field except the password is trimmed, so a password keeps its leading and trailing
        // spaces.
        val name = activity.binding.nameInput.text.toString().trim()
        val host = activity.binding.hostInput.text.toString().trim()
        val username = activity.binding.usernameInput.text.toString().trim()
        val password = activity.binding.passwordInput.text.toString()
        val port = activity.binding.portInput.text.toString().trim()
        val path = activity.binding.pathInput.text.toString().trim()
        // The name and path may be blank, because defaults are filled in for them later.
        when {
            host.isEmpty() -> {
                Toast.makeText(activity, StringResources.getLocalizedString(2131887711), 0).show()
            }
            username.isEmpty() -> {
                Toast.makeText(activity, StringResources.getLocalizedString(2131887712), 0).show()
            }
            port.isEmpty() -> {
                Toast.makeText(activity, StringResources.getLocalizedString(2131887710), 0).show()
            }
            else -> {
                try {
                    // toInt throws NumberFormatException for text that is not a whole number or
                    // does not fit in an Int, such as "8o80" or "99999999999", and the catch below
                    // reports it.
                    val portInt = port.toInt()
                    // 0 and 65536 fail here and get a separate message from non-numeric input.
                    if (portInt in 1..65535) {
                        val viewModel = activity.viewModel
                        // A blank name becomes "My WebDAV" and a blank path becomes "/", so
                        // neither is ever stored empty.
                        viewModel.displayName = name.ifEmpty { "My WebDAV" }
                        viewModel.host = host
                        viewModel.username = username
                        viewModel.password = password
                        // The port is stored as the trimmed text and not as the parsed Int, so
                        // "0443" is kept with its leading zero.
                        viewModel.port = port
                        viewModel.path = path.ifEmpty { "/" }
                        // JobTracker receives the activity's layout holder, which may be null. The
                        // Toast branches never reach this launch.
                        viewModel.viewModelScope.launch(
                            block = JobTracker(
                                viewModel,
                                activity.activityLayoutHolder,
                                null
                            )
                        )
                    } else {
                        Toast.makeText(activity, StringResources.getLocalizedString(2131887797), 0).show()
                    }
                } catch (e: NumberFormatException) {
                    Toast.makeText(activity, StringResources.getLocalizedString(2131887796), 0).show()
                }
            }
        }
    }
}
