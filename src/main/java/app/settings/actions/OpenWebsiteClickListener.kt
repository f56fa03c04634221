/*
 * Opens the website in a browser from the about screen, and shows a snackbar when the activity
 * cannot be started.
 */
package app.settings.actions

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity

class OpenWebsiteClickListener(
    val activity: AboutActivity,
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // runCatching catches any exception from startActivity, such as no app handling the view
        // intent, so the failure becomes a snackbar instead of being thrown.
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/android")))
        }.onFailure {
            Snackbar.make(activity.binding.root, R.string.error_no_browser, Snackbar.LENGTH_LONG).show()
        }
    }
}
