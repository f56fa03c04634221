/*
 * Keeps focus across pause and resume: ON_PAUSE records whether a requester was stored, and
 * ON_RESUME passes that record to requestFocusWhenVisible. The flag is a Ref.BooleanRef, so any
 * listener given the same ref, such as WindowFocusListener, reads the value set here.
 */
package app.media3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FocusRestoreObserver(
    private val view: View,
    private val owner: LifecycleOwner,
    private val wasFocused: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val focusHolder: FocusRequesterHolder
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // True only if a requester was stored, for example by FocusStateListener when a node
            // gained focus; null means nothing to restore.
            wasFocused.element = focusHolder.focusRequester != null
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            requestFocusWhenVisible(view, owner, wasFocused, scope, focusHolder)
        }
    }
}
