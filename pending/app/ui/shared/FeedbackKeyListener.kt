/*
 * Moves focus on a feedback screen when the DPAD is pressed up or down. It sends focus to fixed
 * targets in the activity's binding and consumes the key, so default focus search does not run.
 */
package app.ui.shared

import android.view.KeyEvent
import android.view.View
import app.res.FeedbackCategoryEntry
import com.melrelio.app.ui.home.settings.FeedbackActivity

class FeedbackKeyListener(val activity: FeedbackActivity) : View.OnKeyListener {
    // Handles only DPAD up (19) and DPAD down (20)
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != 19 && keyCode != 20) {
            return false
        } else {
            // If the down target is disabled, down is left unhandled and normal focus movement
            // applies.
            if (keyCode == 20 && !activity.binding.downTarget.isEnabled()) return false
            if (event!!.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                if (keyCode == 20) {
                    activity.binding.downTarget.requestFocus()
                } else {
                    // Up goes to a separate target when the category is PLAYBACK.
                    if (activity.category == FeedbackCategoryEntry.PLAYBACK) activity.binding.playbackUpTarget.requestFocus() else activity.binding.upTarget.requestFocus()
                }
            }
            // The key-up event is also consumed, so neither phase reaches other handlers.
            return true
        }
    }
}
