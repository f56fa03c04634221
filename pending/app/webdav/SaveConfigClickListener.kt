/*
 * Validates the login form and saves it through the view model. The checks run in a fixed order,
 * and the first one that fails shows a short toast and stops. Only when every check passes are the
 * values written into the view model. connectAndSave then runs in the view model scope with the
 * activity's current source, which may be null.
 */
package app.webdav

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import kotlinx.coroutines.launch

class SaveConfigClickListener(private val activity: WebdavLoginActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val displayName = activity.binding.displayName.text.toString().trim()
        val host = activity.binding.host.text.toString().trim()
        val username = activity.binding.username.text.toString().trim()
        // The password is not trimmed, so leading and trailing spaces are kept.
        val password = activity.binding.password.text.toString()
        val portStr = activity.binding.port.text.toString().trim()
        val basePath = activity.binding.basePath.text.toString().trim()

        if (host.isEmpty()) {
            Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.error_host_required), Toast.LENGTH_SHORT).show()
            return
        }
        if (username.isEmpty()) {
            Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.error_username_required), Toast.LENGTH_SHORT).show()
            return
        }
        if (portStr.isEmpty()) {
            Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.error_port_required), Toast.LENGTH_SHORT).show()
            return
        }
        // toInt throws on non-digits and on overflow, for example "abc" or "99999999999".
        val port = try {
            portStr.toInt()
        } catch (e: NumberFormatException) {
            Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.error_port_invalid), Toast.LENGTH_SHORT).show()
            return
        }
        // This rejects values outside the valid TCP port range, for example "0" or "70000".
        if (port < 1 || port > 65535) {
            Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.error_port_range), Toast.LENGTH_SHORT).show()
            return
        }

        val viewModel = activity.viewModel
        // An empty display name falls back to "My WebDAV", and an empty base path below falls back
        // to "/".
        viewModel.displayName = displayName.ifEmpty { "My WebDAV" }
        viewModel.host = host
        viewModel.username = username
        viewModel.password = password
        // The text is stored as typed, so "0443" passes as 443 but is saved as "0443".
        viewModel.port = portStr
        viewModel.basePath = basePath.ifEmpty { "/" }
        // The source is read before launching, so the coroutine uses the source that was current
        // at click time.
        val source = activity.insetsHelper
        viewModel.viewModelScope.launch {
            viewModel.connectAndSave(source)
        }
    }
}
