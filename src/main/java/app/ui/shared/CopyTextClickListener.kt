/*
 * When clicked, copies the stored text to the system clipboard under the activity's version string
 * as its label. It then shows a short snackbar on the activity's root view whose message includes
 * that label.
 */
package app.ui.shared

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R.string
import com.melrelio.app.ui.home.settings.AboutActivity

class CopyTextClickListener(
    val activity: AboutActivity,
    val text: String
) : View.OnClickListener {
    override fun onClick(view: View) =
        with(receiver = activity) {
            // The same label is used for the clip and in the snackbar message.
            val label = getString(string.version)
            val clipboardManager = getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    label,
                    this@CopyTextClickListener.text
                )
            )
            Snackbar.make(
                binding.root,
                getString(string.copied_text_desc, label),
                Snackbar.LENGTH_SHORT
            ).show()
        }
}
