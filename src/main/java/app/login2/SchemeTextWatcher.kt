/*
 * Checks the HTTPS radio button once the watched text contains https in any letter case. Removing
 * https from the text never switches the group back to HTTP.
 */
package app.login2

import android.text.Editable
import android.text.TextWatcher
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import java.util.Locale

class SchemeTextWatcher(private val activity: SolleTorActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().lowercase(Locale.ROOT).contains("https")) {
            activity.binding.schemeGroup.check(R.id.rb_https)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
