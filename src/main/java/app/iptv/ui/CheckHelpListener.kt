package app.iptv.ui

import android.widget.CompoundButton
import com.melrelio.app.ui.iptv.IptvEditActivity

class CheckHelpListener(val activity: IptvEditActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // One of two help strings is picked by check state, and any shown error is cleared.
        activity.checkHelp.setText(if (isChecked) 2131886657 else 2131886656)
        activity.error.text = ""
    }
}
