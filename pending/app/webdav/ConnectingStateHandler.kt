/*
 * Keeps the connect button in step with a connection attempt. While connecting, the button is
 * disabled and shows the connecting label. Otherwise it is enabled and shows "updated" when
 * activity.insetsHelper holds a loaded source, and "connect" when it does not.
 */
package app.webdav

import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity

class ConnectingStateHandler(private val activity: WebdavLoginActivity) : (Boolean) -> Unit {
    override fun invoke(isConnecting: Boolean) {
        activity.binding.connectButton.isEnabled = !isConnecting
        // isConnecting is checked first, so the connecting label wins even when a source is
        // loaded.
        activity.binding.connectButton.setText(
            when (if (isConnecting) 1 else if (activity.insetsHelper == null) 0 else 2) {
                1 -> FeedbackUtils.getLocalizedString(R.string.status_connecting)
                2 -> FeedbackUtils.getLocalizedString(R.string.updated)
                else -> FeedbackUtils.getLocalizedString(R.string.connect)
            }
        )
    }
}
