/*
 * Handles a tap on an app icon option by asking the icon selector to switch to that icon, then
 * refreshes which icon the activity shows as selected.
 */
package app.settings.actions

import android.view.View
import android.widget.Toast
import com.melrelio.app.utils.HMLog
import app.analytics.AppIcon
import app.util.AppIconSelector
import app.util.IconVisibilityManager
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class AppIconClickListener(
    private val activity: GeneralSettingsActivity,
    private val icon: AppIcon
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = activity
        val icon = icon
        val logTag = "AppIcon"
        // Any Throwable from selection is logged and shown as a short toast, so a failed switch
        // never crashes the screen.
        try {
            val optionsManager = IconVisibilityManager(context)
            AppIconSelector(optionsManager).select(icon)
        } catch (throwable: Throwable) {
            HMLog.e(logTag, "Unable to select $icon", throwable)
            Toast.makeText(context, R.string.settings_icon_error, Toast.LENGTH_SHORT).show()
        }
        // This runs on both the success and failure paths, so the highlighted icon is refreshed
        // either way.
        activity.updateIconSelection()
    }
}
