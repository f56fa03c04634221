/*
 * Restores focus when the window regains it, for example after a dialog closes, using the same
 * requestFocusWhenVisible path and shared wasFocused flag as FocusRestoreObserver on resume.
 */
package app.media3

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class WindowFocusListener(
    private val view: View,
    private val owner: LifecycleOwner,
    private val wasFocused: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val focusHolder: FocusRequesterHolder
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Losing window focus does nothing, so the stored requester and flag remain for the next
        // time focus returns.
        if (hasFocus) {
            requestFocusWhenVisible(view, owner, wasFocused, scope, focusHolder)
        }
    }
}
