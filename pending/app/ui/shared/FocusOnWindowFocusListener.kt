/*
 * Window-focus listener that calls requestFocusOnResume with the same handled flag and arguments
 * whenever the window gains focus. It does nothing when focus is lost.
 */
package app.ui.shared

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class FocusOnWindowFocusListener(
    private val handled: Ref.BooleanRef,
    private val view: View,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester
) : ViewTreeObserver.OnWindowFocusChangeListener {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            requestFocusOnResume(handled, view, owner, scope, focusRequester)
        }
    }
}
