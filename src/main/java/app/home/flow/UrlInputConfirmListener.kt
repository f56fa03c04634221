/*
 * Confirm handler for the URL dialog: it normalizes the typed text, keeps the dialog open with an
 * inline error when that fails, and otherwise closes it and starts the player on the URL.
 */
package app.home.flow

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.browse.model.LibraryLocator
import app.landing.UrlValidator
import com.melrelio.app.R
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity

internal class UrlInputConfirmListener(
    private val editText: EditText,
    private val fragment: HomeFragment,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = UrlValidator.normalizeUrl(editText.text.toString())
        if (url == null) {
            editText.error = fragment.getString(R.string.error_invalid_url)
            return
        }
        dialog.dismiss()
        val context = fragment.requireContext()
        val intent =
            Intent(context, PlayerActivity::class.java).apply {
                // The URL serves as both the locator's path and its title, since no other name is
                // known.
                putExtra("extra_media_file", LibraryLocator(url, url))
                putExtra("extra_title", url)
            }
        context.startActivity(intent)
    }
}
