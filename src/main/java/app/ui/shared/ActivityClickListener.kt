/*
 * Click listener shared by two screens, where mode picks the behaviour and host must be the
 * matching activity type or the cast throws. Mode 0 opens the feedback symptom chooser; every
 * other mode toggles the overlays of the IPTV player.
 */
package app.ui.shared

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity

internal class ActivityClickListener(
    private val mode: Int,
    private val host: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = host as FeedbackActivity
                activity.showSingleChoiceDialog(
                    com.melrelio.app.R.string.feedback_symptom,
                    com.melrelio.app.R.array.feedback_symptom_values,
                    activity.symptom.ordinal,
                    { FeedbackTypeSelected(activity).invoke(it) }
                )
            }
            else -> {
                val activity2 = host as IptvPlayerActivity
                // An open panel takes priority: the tap only hides it and leaves the controls as
                // they are; with no panel open, the tap flips whether the controls are visible.
                if (activity2.panel.visibility == android.view.View.VISIBLE) {
                    activity2.hidePanel()
                } else {
                    activity2.setControlsVisible(activity2.controls.visibility != android.view.View.VISIBLE)
                }
            }
        }
    }
}
