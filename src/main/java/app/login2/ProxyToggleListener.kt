/*
 * Copies the proxy toggle's checked state into the view model's disableProxy flag on every change.
 */
package app.login2

import android.widget.CompoundButton
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class ProxyToggleListener(private val activity: SolleTorActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.viewModel.disableProxy = isChecked
    }
}
