/*
 * A function object with three jobs chosen by kind. Kind 0 fetches the AppContainer instance for
 * the activity's application. Kind 1 reads the animation duration scale from a coroutine scope's
 * context, and any other kind ends a text drag by calling onStop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.composables

import androidx.compose.animation.core.durationScale
import androidx.compose.foundation.text.TextDragObserver
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import app.util.format.AppContainer
import kotlinx.coroutines.CoroutineScope

// durationScale and TextDragObserver are internal to Compose.
internal class StartupCallbackLambda(
    private val kind: Int,
    private val source: Any
) : () -> Any {

    /**
     * The result is typed Any, so callers cast it; the last branch yields the Unit returned by
     * onStop.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val activity = source as MediaServerAppearanceActivity
            AppContainer.provider.getInstance(activity.application)
        }
        1 -> {
            (source as CoroutineScope).coroutineContext.durationScale
        }
        else -> {
            (source as TextDragObserver).onStop()
        }
    }
}
