/*
 * Runs one of two click actions chosen by kind. Kind 0 starts saving an appearance and returns
 * early if a save is already running. Any other kind clears the pending resume item state, then
 * plays that item through the callbacks.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import com.melrelio.app.ui.mediasource.SaveAppearanceJob
import app.data.model.AppearanceState
import app.home.ResumeItem
import app.panorama.HomePanoramaCallbacks
import kotlinx.coroutines.launch

private class LoadingActionLambda(
    private val owner: Any,
    private val item: Any,
    private val payload: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = owner as MediaServerAppearanceActivity
                val card = item as MediaServerCardState
                val savedState = payload as AppearanceState
                // Ignore taps while a save is already running
                if ((activity.uiState().isSaving.value)) return
                // The flag is set before the launch, so a second tap that arrives before the job
                // starts is still ignored.
                activity.uiState().isSaving.value = (true)
                activity.lifecycleScope.launch {
                    SaveAppearanceJob(activity, card, savedState).save()
                }
            }
            else -> {
                (payload as MutableState<ResumeItem?>).value = (null)
                (owner as HomePanoramaCallbacks).playMedia.invoke((item as ResumeItem))
            }
        }
    }
}
