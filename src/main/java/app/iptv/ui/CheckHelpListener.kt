/*
 * Keeps the IPTV editor's check help text in step with the switch and clears any shown error on
 * every change.
 */
package app.iptv.ui

import android.widget.CompoundButton
import com.melrelio.app.ui.iptv.IptvEditActivity

class CheckHelpListener(val activity: IptvEditActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.checkHelp.setText(if (isChecked) R.string.iptv_check_help_on else R.string.iptv_check_help_off)
        activity.error.text = ""
    }
}
