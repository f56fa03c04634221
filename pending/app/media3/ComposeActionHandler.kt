/*
 * Dispatches one of three callbacks chosen by kind: 0 retries a section on a
 * MediaServerContentViewModel, 1 starts observing an activity's sources and returns a disposer,
 * and any other value forwards an Offset to the lambda held in a MutableState. The target is cast
 * per kind, so a mismatched kind and target throws ClassCastException.
 */
package app.media3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.media.TextRecord
import app.mediasource.ui.SourcesObserver
import app.mediasource.ui.ViewModelObserverDisposer
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

internal class ComposeActionHandler(
    private val kind: Int,
    private val target: Any
) :
    (Any?) -> Any? {
    override fun invoke(
        input: Any?
    ): Any? =
        when (kind) {
            0 -> {
                (target as MediaServerContentViewModel).retrySection(input as TextRecord)
            }

            1 -> {
                // Observes the activity's sources while the effect is active; the result removes the observer.
                val activity = target as MediaSourceManageActivity
                val observer = SourcesObserver(activity)
                activity.viewModel.sources.observe(activity, observer)
                ViewModelObserverDisposer(activity, observer)
            }

            else -> (target as MutableState<(Offset) -> Unit>).value(input as Offset)
        }
}
