/*
 * Reloads the video list activity's intent into its view model, flagged as the initial launch.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

class ActivityIntentLoader(
    private val activity: MelreLioVideoListActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.handleIntent(activity.intent, isInitialLaunch = true)
    }
}
