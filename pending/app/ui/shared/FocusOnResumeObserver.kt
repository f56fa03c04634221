/*
 * Lifecycle observer that reacts only to ON_RESUME and ignores every other event. On resume it
 * calls requestFocusOnResume with the handled flag, view, owner, scope and focus requester it was
 * built with; the flag object is shared with the window-focus listener.
 */
package app.ui.shared

import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class FocusOnResumeObserver(
    private val handled: Ref.BooleanRef,
    private val view: View,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            requestFocusOnResume(handled, view, owner, scope, focusRequester)
        }
    }
}
