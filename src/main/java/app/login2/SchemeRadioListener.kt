/*
 * Keeps the view model's scheme in step with the scheme radio buttons and adjusts the port field
 * to match.
 */
package app.login2

import android.widget.RadioGroup
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class SchemeRadioListener(private val activity: SolleTorActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_http -> {
                activity.viewModel.scheme = "http"
                // Only swap the port back when it still holds the HTTPS default
                if (activity.binding.portInput.text.toString() == "443") {
                    activity.binding.portInput.setText("8096")
                }
            }
            R.id.rb_https -> {
                activity.viewModel.scheme = "https"
                // HTTPS overwrites any port, custom or not. Switching back to HTTP undoes this
                // only when 443 is still in the field.
                activity.binding.portInput.setText("443")
            }
        }
    }
}
