/*
 * Writes the proxy toggle's state straight into the view model on every change, with no other side
 * effect; the button argument is ignored.
 */
package solletor

import android.widget.CompoundButton
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

/**
 * Stores the checked state as the disable-proxy setting.
 */
class DisableProxyListener(
    private val implProvider: SolleTorActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        implProvider.viewModel().disableProxy = isChecked
    }
}
