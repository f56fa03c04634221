/*
 * A function object whose behaviour is chosen by kind: it either tests whether a collection
 * contains the value, or applies a loading flag to the SMB login screen's connect button, progress
 * view and button label.
 */
package ui.login

import android.view.View
import app.analytics.getLocalizedString
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity

// kind 0: membership test on a collection; otherwise: loading-state update of the SMB login screen
internal class LoginStateHandler(private val kind: Int, private val target: Any) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (target as Collection<*>).contains(value)
            else -> {
                val loading = value as Boolean
                val activity = target as SmbLoginActivity
                activity.binding.smbConnectButton.isEnabled = !loading
                activity.findViewById<View?>(R.id.smb_progress)?.visibility = if (loading) View.VISIBLE else View.GONE
                // While loading, the connect button becomes invisible rather than gone, so it
                // keeps its space in the layout.
                activity.findViewById<View?>(R.id.smb_connect_button)?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                activity.binding.smbConnectButton.text = if (loading) {
                    getLocalizedString(R.string.login_screen_text_spinner)
                } else if (activity.helper == null) {
                    getLocalizedString(R.string.auth_confirm_connect)
                } else {
                    getLocalizedString(R.string.uri_host_field)
                }
                return Unit
            }
        }
    }
}
