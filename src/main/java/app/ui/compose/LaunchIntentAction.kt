package app.ui.compose

import android.app.Activity
import android.content.Intent

/** Starts the given intent from the activity. */
class LaunchIntentAction(
    private val activity: Activity,
    private val intent: Intent,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(intent)
    }
}
