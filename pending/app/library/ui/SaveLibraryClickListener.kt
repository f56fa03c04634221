/*
 * Advances the section wizard on each click: below step 2 a click moves to the next step and
 * redraws it, and at step 2 or above it starts saving under the entered name.
 */
package app.library.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

class SaveLibraryClickListener(private val activity: LibrarySectionCreateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = activity.step
        when {
            current < 2 -> {
                activity.step = current + 1
                activity.renderStep()
            }
            else -> {
                // The isSaving flag stops repeat clicks during a save from launching a second
                // create job.
                if (activity.isSaving) return
                activity.isSaving = true
                activity.updateSaveState()
                val name = activity.binding.nameInput.text?.toString().orEmpty()
                activity.lifecycleScope.launch { CreateLibrarySectionJob(activity, name).run() }
            }
        }
    }
}
