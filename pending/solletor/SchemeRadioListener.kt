/*
 * Keeps the stored scheme, the port field and the scheme label in step whenever the scheme radio
 * selection changes.
 */
package solletor

import android.widget.RadioGroup
import android.widget.TextView
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import java.util.Locale

/**
 * Switches between http and https, adjusts the default port and shows
 * the selected scheme in upper case.
 */
class SchemeRadioListener(
    private val implProvider: SolleTorActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val prefs = implProvider.viewModel()
        if (checkedId == 2131296991) {
            prefs.scheme = "http"
            // The port is reset only while it still reads 443, so a custom port survives switching
            // to http.
            if (implProvider.binding.portInput.text.toString() == "443") {
                implProvider.binding.portInput.setText("8096")
            }
        } else if (checkedId == 2131296992) {
            prefs.scheme = "https"
            // Switching to https always overwrites the port, even a custom one.
            implProvider.binding.portInput.setText("443")
        }
        // The scheme is read back from the view model, so for an id that matches neither branch
        // the label shows the previously stored scheme; a missing label view is skipped.
        val scheme = implProvider.viewModel().scheme
        val label = implProvider.findViewById<TextView>(2131297166)
        label?.text = scheme.uppercase(Locale.ROOT)
    }
}
