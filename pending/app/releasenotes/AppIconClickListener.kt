/*
 * Switches the launcher icon to the chosen AppIcon on click, through a LauncherIconManager over a
 * ComponentToggler for the settings activity. Any exception is caught, logged and shown as a short
 * toast.
 */
package app.releasenotes

import android.view.View
import android.widget.Toast
import app.analytics.AppIcon
import app.analytics.ComponentToggler
import app.analytics.LauncherIconManager
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import io.sentry.android.core.SentryLogcatAdapter

class AppIconClickListener(
    val activity: GeneralSettingsActivity,
    val icon: AppIcon,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        runCatching {
            LauncherIconManager(ComponentToggler(activity)).setIcon(icon)
        }.onFailure { e ->
            SentryLogcatAdapter.e("AppIcon", "Unable to select $icon", e)
            Toast.makeText(activity, R.string.settings_language_restart, Toast.LENGTH_SHORT).show()
        }
        // Runs on success and failure alike.
        activity.refreshAppIcons()
    }
}
