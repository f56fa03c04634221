/*
 * Starts saving the appearance unless a save is already flagged as running, and launches
 * SaveAppearanceCoroutine in the activity's lifecycle scope.
 */
package app.ui.compose

import androidx.lifecycle.lifecycleScope
import app.data.model.AppearanceState
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import com.melrelio.app.ui.mediasource.SaveAppearanceCoroutine
import kotlinx.coroutines.launch

class LoadOnceAction(
    val activity: MediaServerAppearanceActivity,
    val item: AdapterCallback,
    val source: AppearanceState,
) : () -> Any? {
    override fun invoke(): Any? {
        if (!activity.appearanceViewModel.isSaving.value) {
            // The flag is set before the launch, so a second call in the meantime sees it and
            // starts no duplicate save.
            activity.appearanceViewModel.isSaving.value = true

            activity.lifecycleScope.launch {
                SaveAppearanceCoroutine(activity, item, source).run()
            }
        }

        return Unit
    }
}
