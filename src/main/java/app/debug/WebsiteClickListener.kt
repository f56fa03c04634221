/*
 * Opens a fixed web page in a viewer app when tapped, and shows a long snackbar on the about
 * screen if the launch fails.
 */
package app.debug

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity

class WebsiteClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // runCatching also catches ActivityNotFoundException, which startActivity throws when no
        // installed app handles the view intent.
        val result = runCatching {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.mediaapp.example/android"),
                ),
            )
        }
        result.onFailure {
            Snackbar.make(
                activity.binding.root,
                activity.binding.root.resources.getText(R.string.open_website_failed),
                Snackbar.LENGTH_LONG,
            ).show()
        }
    }
}
