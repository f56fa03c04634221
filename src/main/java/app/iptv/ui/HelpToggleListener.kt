/*
 * Keeps the help toggle's label naming the action the next press performs, and clears any error
 * text on every change, checked or not.
 */
package app.iptv.ui

import android.widget.CompoundButton
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity

class HelpToggleListener(val activity: IptvEditActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        activity.checkHelp.setText(if (isChecked) R.string.iptv_help_hide else R.string.iptv_help_show)
        activity.error.setText("")
    }
}
