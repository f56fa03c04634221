/*
 * Drives a three-step create flow: clicks on pages 0 and 1 advance a step, and a click on page 2
 * passes the entered name, or "" if there is none, to createSection in the activity's
 * lifecycleScope.
 */
package app.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

class SubmitClickListener(private val activity: LibrarySectionCreateActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.pageIndex < 2) {
            activity.pageIndex = activity.pageIndex + 1
            activity.showNextStep()
        } else {
            // The flag is set before the coroutine starts, so repeated taps cannot submit twice.
            if (activity.isSubmitting) return
            activity.isSubmitting = true
            activity.showProgress()
            val text = activity.binding.nameInput.text?.toString() ?: ""
            activity.lifecycleScope.launch { activity.createSection(text) }
        }
    }
}
