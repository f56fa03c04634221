/*
 * Watches a text field and, after each edit, checks the https radio option if the text contains
 * "https". It never switches the selection back to http.
 */
package solletor

import android.text.Editable
import android.text.TextWatcher
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import java.util.Locale

/**
 * Selects the https option when the entered text contains "https".
 */
class SchemeTextWatcher(
    private val activity: SolleTorActivity
) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val text = editable.toString().lowercase(Locale.ROOT)
        if (text.contains("https")) {
            activity.binding.schemeGroup.check(R.id.scheme_https)
        }
    }
}
