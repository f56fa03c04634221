package app.ui.shared

import android.view.View
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

class ViewClickListener(
    val kind: Int,
    val state: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 expects a SettingsItem, any other kind an SolleTorActivity; a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> (state as SettingsItem).onClick?.invoke()
            else -> {
                (state as SolleTorActivity).binding.dropdownInput.apply { showDropDown() }
            }
        }
    }
}
