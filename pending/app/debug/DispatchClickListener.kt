package app.debug

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

/**
 * Click listener that either runs a settings row's action or opens the Emby login drop-down.
 */
class DispatchClickListener(
    private val kind: Int,
    private val target: Any,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        // kind decides how target is cast; a mismatched pair throws ClassCastException on click.
        when (kind) {
            0 -> (target as SettingsItem).onClick?.invoke()
            else -> (target as SolleTorActivity).binding.typeInput.showDropDown()
        }
    }
}
