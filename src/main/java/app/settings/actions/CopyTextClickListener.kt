/*
 * Copies the given text to the clipboard from the about screen and confirms with a snackbar. The
 * clip label and the snackbar message both use the about_site string, so the confirmation names
 * what was copied.
 */
package app.settings.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity

class CopyTextClickListener(
    val activity: AboutActivity,
    val text: String,
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        clipboard!!.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.about_site), text))
        Snackbar.make(
            activity.binding.root,
            activity.getString(R.string.copied, activity.getString(R.string.about_site)),
            Snackbar.LENGTH_SHORT,
        ).show()
    }
}
