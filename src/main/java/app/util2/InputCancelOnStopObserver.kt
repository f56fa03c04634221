/*
 * On each ON_STOP from the observed lifecycle, cancels pending input events on the activity's
 * decor view, doing nothing if the window or decor view does not exist yet.
 */
package app.util2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class InputCancelOnStopObserver(val activity: FragmentActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            activity.window?.peekDecorView()?.cancelPendingInputEvents()
        }
    }
}
