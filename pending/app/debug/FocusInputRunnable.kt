/*
 * Runnable that moves focus to the FeedbackActivity binding's input field each time it runs.
 */
package app.debug

import com.melrelio.app.ui.home.settings.FeedbackActivity

class FocusInputRunnable(
    val activity: FeedbackActivity
) : Runnable {
   public override fun run() {
      activity.binding.input.requestFocus()
   }
}
