/*
 * Runnable that moves input focus to the feedback screen's focusTarget view whenever it runs.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.FeedbackActivity

class FeedbackFocusRunnable(val activity: FeedbackActivity) : Runnable {
    override fun run() {
        activity.binding.focusTarget.requestFocus()
    }
}
