/*
 * Handles a tap on an app icon choice. It asks an AppIconManager, built around a
 * LauncherIconManager for the activity, to select the icon, logs and toasts any failure, then
 * refreshes the activity's selection display.
 */
package app.debug

import android.view.View
import android.widget.Toast
import app.analytics.AppIcon
import app.analytics.AppIconManager
import com.melrelio.app.utils.HMLog
import app.analytics.LauncherIconManager
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class AppIconClickListener(
    private val activity: GeneralSettingsActivity,
    private val icon: AppIcon,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val result = runCatching {
            AppIconManager(LauncherIconManager(activity)).selectIcon(icon)
        }
        result.onFailure { error ->
            HMLog.e("AppIcon", "Unable to select $icon", error)
            Toast.makeText(activity, R.string.error_http_generic, Toast.LENGTH_SHORT).show()
        }
        // Runs after success and failure alike.
        activity.updateIconSelection()
    }
}
